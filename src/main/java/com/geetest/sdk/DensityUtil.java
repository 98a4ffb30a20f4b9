package com.geetest.sdk;

import android.content.Context;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public final class DensityUtil {


    /**
     * dp换算px
     *
     * @param context 上下文对象
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(Context context, float dpValue) {
        BlockTracer2.enter(991);
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for non-negative values, e.g. 10 dp at
        // density 2.75 is 27.5 + 0.5 = 28 px.
        int px = (int) (dpValue * scale + 0.5f);
        BlockTracer2.exit(991);
        return px;
    }

    /**
     * px换算dp
     *
     * @param context 上下文对象
     * @param pxValue px值
     * @return dp值
     */
    public static int pxToDp(Context context, float pxValue) {
        BlockTracer2.enter(997);
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way, e.g. 28 px at density 2.75 is about 10.18 + 0.5, which truncates to
        // 10 dp; negative values do not round correctly.
        int dp = (int) (pxValue / scale + 0.5f);
        BlockTracer2.exit(997);
        return dp;
    }

}
