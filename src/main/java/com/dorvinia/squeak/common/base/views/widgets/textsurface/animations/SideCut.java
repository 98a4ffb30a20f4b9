package com.dorvinia.squeak.common.base.views.widgets.textsurface.animations;

import android.graphics.Canvas;

import com.dorvinia.squeak.common.base.views.widgets.textsurface.contants.Side;

/**
 * The shape of a ShapeReveal: the text is shown (show) or hidden (hide) starting from one side.
 */
public class SideCut {

    private final int side;
    private final boolean toShow;

    private SideCut(int side, boolean toShow) {
        this.side = side;
        this.toShow = toShow;
    }

    public static SideCut show(int side) {
        return new SideCut(side, true);
    }

    public static SideCut hide(int side) {
        return new SideCut(side, false);
    }

    public boolean isToShow() {
        return toShow;
    }

    /**
     * Clips canvas to the part of [left, top, right, bottom] that is visible at fraction (0..1).
     */
    public void clip(Canvas canvas, float left, float top, float right, float bottom, float fraction) {
        float visible = toShow ? fraction : 1f - fraction;
        float w = (right - left) * visible;
        float h = (bottom - top) * visible;
        if ((side & Side.RIGHT) != 0) {
            canvas.clipRect(toShow ? right - w : left, top, toShow ? right : left + w, bottom);
        } else if ((side & Side.TOP) != 0) {
            canvas.clipRect(left, toShow ? top : bottom - h, right, toShow ? top + h : bottom);
        } else if ((side & Side.BOTTOM) != 0) {
            canvas.clipRect(left, toShow ? bottom - h : top, right, toShow ? bottom : top + h);
        } else if ((side & Side.CENTER) != 0) {
            float cx = (left + right) / 2f;
            canvas.clipRect(cx - w / 2f, top, cx + w / 2f, bottom);
        } else {
            canvas.clipRect(toShow ? left : right - w, top, toShow ? left + w : right, bottom);
        }
    }
}
