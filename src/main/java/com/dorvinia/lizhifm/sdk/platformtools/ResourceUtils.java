/*
 * Turns resource references written as "@type/name" into resource IDs looked up in the app's own
 * package, and from them into colors, drawables or strings. If no ID is found, the caller's
 * default is returned. getResourceId is the shared first step for getResColor, getResDrawable and
 * getResString. Separately, visibility words are mapped to View constants and resource IDs are
 * turned into android.resource URIs. Each method brackets its work with a BlockTracer2 start and
 * end call that share one number.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class ResourceUtils {

    /**
     * A resource reference wins over a literal. A value starting with '#' goes to
     * Color.parseColor, so "#FF0000" gives opaque red, and anything else yields defColor. A
     * malformed literal such as "#12" makes parseColor throw IllegalArgumentException, which is
     * not caught here.
     */
    public static int getResColor(Context context, String value, int defColor) {
        BlockTracer2.start(12993);
        int color = defColor;
        int resId = getResourceId(context, value);
        // getResourceId returns 0 for anything unresolved, so any positive ID means the lookup
        // found a resource.
        if (resId > 0) {
            color = context.getResources().getColor(resId);
        } else if (!TextUtils.isEmpty(value) && value.charAt(0) == '#') {
            color = Color.parseColor(value);
        }
        BlockTracer2.end(12993);
        return color;
    }

    public static Drawable getResDrawable(Context context, String value, Drawable defDrawable) {
        BlockTracer2.start(12994);
        Drawable drawable = defDrawable;
        int resId = getResourceId(context, value);
        if (resId > 0) {
            drawable = context.getResources().getDrawable(resId);
        }
        BlockTracer2.end(12994);
        return drawable;
    }

    public static String getResString(Context context, String value, String defValue) {
        BlockTracer2.start(12991);
        String text = defValue;
        int resId = getResourceId(context, value);
        if (resId > 0) {
            text = context.getResources().getString(resId);
        }
        BlockTracer2.end(12991);
        return text;
    }

    public static int getResourceId(Context context, String value) {
        BlockTracer2.start(12990);
        int resourceId = 0;
        // Parses references of the form "@type/name"
        if (!TextUtils.isEmpty(value) && value.charAt(0) == '@') {
            try {
                Resources res = context.getResources();
                int start = value.indexOf('@');
                // Only the first '/' is used, so for "@a/b/c" the name passed on is "b/c".
                int lastIndex = value.indexOf('/');
                if (start >= 0 && lastIndex >= 0) {
                    String type = value.substring(start + 1, lastIndex);
                    resourceId = res.getIdentifier(value.substring(lastIndex + 1), type, context.getPackageName());
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        BlockTracer2.end(12990);
        return resourceId;
    }

    /**
     * Matching is case-sensitive and falls back to GONE, so "Visible", "" or null all give
     * View.GONE.
     */
    public static int getResVisibility(String visibility) {
        BlockTracer2.start(12995);
        int ret = View.GONE;
        if (!TextUtils.isEmpty(visibility)) {
            if (visibility.equals("gone")) {
                ret = View.GONE;
            } else if (visibility.equals("visible")) {
                ret = View.VISIBLE;
            } else if (visibility.equals("invisible")) {
                ret = View.INVISIBLE;
            }
        }
        BlockTracer2.end(12995);
        return ret;
    }

    public static Uri getResUri(int id) {
        BlockTracer2.start(12997);
        Uri uri = Uri.parse(getResUriString(id));
        BlockTracer2.end(12997);
        return uri;
    }

    public static String getResUriString(int id) {
        BlockTracer2.start(12996);
        Resources resources = ApplicationContext.getContext().getResources();
        String uriString = ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + resources.getResourcePackageName(id)
                + '/' + resources.getResourceTypeName(id)
                + '/' + resources.getResourceEntryName(id);

        BlockTracer2.end(12996);
        return uriString;
    }
}
