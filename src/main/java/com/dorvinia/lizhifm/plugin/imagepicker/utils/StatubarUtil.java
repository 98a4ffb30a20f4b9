/*
 * Colors an Activity's status bar and picks dark or light status-bar icons from the color's
 * luminance; getStatusBarColor returns white for callers to pass in.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class StatubarUtil {

    private static boolean isLightColor(@ColorInt int color) {
        BlockTracer2.begin(76932);
        // Luminance runs from 0 for black to 1 for white, so white counts as light and black does
        // not.
        boolean bool = ColorUtils.calculateLuminance(color) >= 0.5;
        BlockTracer2.end(76932);
        return bool;
    }

    @ColorInt
    public static int getStatusBarColor() {
        return Color.WHITE;
    }

    public static void setStatusBar( Activity mActivity, @ColorInt int color) {
        BlockTracer2.begin(76931);
        // Below API 23 this method changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mActivity.getWindow().setStatusBarColor(color);
            boolean changeFontColor = isLightColor(color);
            if (changeFontColor) {
                // A light bar gets dark icons through LIGHT_STATUS_BAR. setSystemUiVisibility
                // replaces the whole flag set, so any visibility flags set earlier are cleared.
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        BlockTracer2.end(76931);
    }
}
