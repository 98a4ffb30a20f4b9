/*
 * Rescales the display metrics of both the application and the given activity so that the full
 * screen width equals 360 density units, while keeping the user's font scale. adaptScreen first
 * records the current density and scaledDensity in static fields, then computes the target values
 * and writes them into both DisplayMetrics objects. When the recorded density is zero, it also
 * registers a configuration listener that refreshes the shared static scaledDensity whenever the
 * configuration changes.
 */
package com.dorvinia.squeak.base.base.views.activities;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class ScreenAdapter {


    //默认的屏幕宽度
    private final static int DESIGN_WIDTH = 360;
    //适配前的density和scaledDensity
    private static float density, scaledDensity;

    /**
     * Stores the value in the shared static field and also returns it, so the listener can assign
     * and record it in one expression.
     */
    static float setScaledDensity(float scaledDensity) {
        ScreenAdapter.scaledDensity = scaledDensity;
        return scaledDensity;
    }


    public static void adaptScreen(final Activity act, final Application applicationContext) {
        BlockTracer2.enter(42987);
        DisplayMetrics metrics = applicationContext.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        if (density == 0) {
            //添加屏幕变化监听
            applicationContext.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    BlockTracer2.enter(52391);
                    // The scaled density is re-read from the application resources only when the
                    // new configuration carries a positive font scale.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        scaledDensity = setScaledDensity(applicationContext.getResources().getDisplayMetrics().scaledDensity);
                    }
                    BlockTracer2.exit(52391);
                }

                @Override
                public void onLowMemory() {

                }
            });
        }
        // 计算当前手机的scale值
        // 规则：设计图宽度(假设设计图的宽度是360) == 手机的像素
        float targetScale = (float) metrics.widthPixels / DESIGN_WIDTH;
        // Example: widthPixels 1080 gives targetScale 3.0; with scaledDensity 3.3 and density 3.0
        // the font ratio is 1.1, so targetScaledDensity is 3.3 and targetDensityDpi is 480.
        float targetScaledDensity = targetScale * (scaledDensity / density);
        int targetDensityDpi = (int) (160 * targetScale);

        metrics.scaledDensity = targetScale;
        metrics.density = targetScale;
        metrics.scaledDensity = targetScaledDensity;
        metrics.densityDpi = targetDensityDpi;

        DisplayMetrics actMetrics = act.getResources().getDisplayMetrics();
        actMetrics.densityDpi = targetDensityDpi;
        actMetrics.scaledDensity = targetScale;
        actMetrics.scaledDensity = targetScaledDensity;
        actMetrics.density = targetScale;
        BlockTracer2.exit(42987);
    }
}
