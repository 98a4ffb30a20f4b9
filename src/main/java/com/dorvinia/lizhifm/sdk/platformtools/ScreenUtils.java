package com.dorvinia.lizhifm.sdk.platformtools;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels for any context (an activity's or the application's): the display metrics of its
 * resources.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
