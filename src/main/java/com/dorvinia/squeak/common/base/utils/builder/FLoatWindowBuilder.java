/*
 * Builds WindowManager layout parameters for a small floating window pinned to the top-right
 * corner. The window wraps its content, takes no focus, and lets touches outside it pass to the
 * windows behind; x is a 10 dp inset from the right edge and y is zero.
 */
package com.dorvinia.squeak.common.base.utils.builder;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

public class FLoatWindowBuilder {

    public static  WindowManager.LayoutParams getFloatingLayoutParams(Context context) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        // Converts dp to pixels by display density, e.g. 10 dp at density 3.0 gives 30 px; the
        // cast drops any fraction.
        int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        layoutParams.x = margin;
        margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, context.getResources().getDisplayMetrics());
        layoutParams.y = margin;

        return layoutParams;
    }
}
