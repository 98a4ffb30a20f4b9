/*
 * Reads the screen width and height in pixels from the display metrics of the given context's
 * resources. Each read is wrapped in a tracer enter and exit that share one id.
 */
package com.geetest.sdk;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public final class ScreenUtil {
    /**
     * 获取屏幕宽度
     *
     * @param context 上下文对象
     * @return 屏幕宽度，单位px
     */
    public static int getScreenWidth(Context context) {
        BlockTracer2.enter(2887);
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // The value is in raw pixels, not dp; DensityUtil.pxToDp converts it.
        int widthPixels = outMetrics.widthPixels;
        BlockTracer2.exit(2887);
        return widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文对象
     * @return 屏幕高度，单位px
     */
    public static int getScreenHeight(Context context) {
        BlockTracer2.enter(2888);
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        int heightPixels = outMetrics.heightPixels;
        BlockTracer2.exit(2888);
        return heightPixels;
    }

}
