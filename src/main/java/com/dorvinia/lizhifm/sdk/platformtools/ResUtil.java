/*
 * Looks up drawables, colours and strings through a context that setApplicationContext can
 * override, falling back to ApplicationContext.getContext() when none was set. Resource id 0 is
 * handled as a special case for drawables and colours, and isEmpty treats whitespace-only text as
 * empty.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class ResUtil {

    private static Context mContext;

    private static Context getContext() {
        BlockTracer2.enter(12281);
        // The override is read on each call, so a later setApplicationContext takes effect
        // immediately. Passing null restores the fallback.
        Context context = mContext == null ? ApplicationContext.getContext() : mContext;
        BlockTracer2.exit(12281);
        return context;
    }

    public static void setApplicationContext(Context context) {
        mContext = context;
    }

    public static Drawable getDrawable(int resId) {
        BlockTracer2.enter(12282);
        Drawable drawable = null;
        // Id 0 is never a valid resource, so it returns null instead of making a lookup that would
        // throw.
        if (resId != 0) {
            drawable = ContextCompat.getDrawable(getContext(), resId);
        }
        BlockTracer2.exit(12282);
        return drawable;
    }

    public static int getColor(int resId) {
        BlockTracer2.enter(12284);
        if (resId == 0) {
            // Id 0 falls back to the library's transparent colour, so callers get a colour rather
            // than an exception.
            resId = R.color.transparent;
        }
        int color = ContextCompat.getColor(getContext(), resId);
        BlockTracer2.exit(12284);
        return color;
    }

    public static boolean isEmpty(String text) {
        BlockTracer2.enter(12285);
        // Text is trimmed before the check, so "  " counts as empty just like null and "".
        boolean isEmpty = text == null || "".equals(text.trim());
        BlockTracer2.exit(12285);
        return isEmpty;
    }

    public static String getString(int resId, Object... formatArgs) {
        BlockTracer2.enter(12286);
        String result = getContext().getString(resId, formatArgs);
        BlockTracer2.exit(12286);
        return result;
    }
}
