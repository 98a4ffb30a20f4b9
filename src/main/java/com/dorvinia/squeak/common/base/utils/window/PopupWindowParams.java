/*
 * Builds window layout parameters for a small floating window: translucent RGBA pixels, sized to
 * its content, unable to take focus, and letting touches outside it pass to windows behind. It is
 * pinned to the top corner on the end side of the reading direction, flipped for right-to-left
 * layouts, and offset 10dp horizontally.
 */
package com.dorvinia.squeak.common.base.utils.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

import com.dorvinia.squeak.common.base.utils.LayoutDirectionUtils;

public class PopupWindowParams {

    public static WindowManager.LayoutParams buildLayoutParams(Context context) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        // 允许响应窗口之外的事件
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                // 不获取焦点
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (LayoutDirectionUtils.isRtl()) {
            layoutParams.gravity = Gravity.START | Gravity.TOP;
        } else {
            layoutParams.gravity = Gravity.END | Gravity.TOP;
        }

        // Dp are converted to pixels with the display density; at density 2.0 the 10dp offset is
        // 20 px, and the y offset stays 0.
        layoutParams.x = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.getResources().getDisplayMetrics());
        layoutParams.y = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,  0f, context.getResources().getDisplayMetrics());

        return layoutParams;
    }
}
