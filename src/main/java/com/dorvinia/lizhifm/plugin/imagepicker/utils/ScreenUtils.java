/*
 * Converts dip values to pixels and reads the screen width, height and status-bar height from an
 * Activity's display metrics. getScreenHeight subtracts getStatusBarHeight from the full height.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class ScreenUtils {
    public static int dip2px(Context context, float dip) {
        BlockTracer2.begin(77022);
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dip at density 2.75 is
        // 27.5, plus 0.5 gives 28.
        int i = (int)(0.5F + dip * context.getResources().getDisplayMetrics().density);
        BlockTracer2.end(77022);
        return i;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException; getScreenWidth has
     * the same rule.
     */
    public static int getScreenHeight(Context context) {
        BlockTracer2.begin(77024);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int i = displayMetrics.heightPixels;
        int statusBarHeight = getStatusBarHeight(context);
        BlockTracer2.end(77024);
        return i - statusBarHeight;
    }

    public static DisplayMetrics getScreenPix(Activity activity) {
        BlockTracer2.begin(77026);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        BlockTracer2.end(77026);
        return displayMetrics;
    }

    public static int getScreenWidth(Context context) {
        BlockTracer2.begin(77023);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int i = displayMetrics.widthPixels;
        BlockTracer2.end(77023);
        return i;
    }

    public static int getStatusBarHeight(Context context) {
        int i = 0;
        BlockTracer2.begin(77025);
        try {
            // Reads the status-bar height resource id by reflection on the platform's internal
            // dimen class. Any failure in the lookup or parsing returns 0, so getScreenHeight then
            // gives the full height.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            i = Integer.parseInt(clazz.getField("status_bar_height").get(obj).toString());
            i = context.getResources().getDimensionPixelSize(i);
        } catch (Exception exception) {
            exception.printStackTrace();
            i = 0;
        }
        BlockTracer2.end(77025);
        return i;
    }
}
