/*
 * Draws a filled triangle spanning its bounds, with its apex on the side named by the gravity
 * given at construction. The path is rebuilt whenever the bounds change, or on the first draw if
 * no bounds change came first, and is filled with an anti-aliased paint whose colour, alpha and
 * colour filter the ColorDrawable overrides redirect. getOpacity reports transparency from that
 * same paint.
 */
package com.dorvinia.squeak.common.base.views.widgets.popwindow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

import androidx.annotation.ColorInt;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

@SuppressWarnings("WeakerAccess")
final class ArrowDrawable extends ColorDrawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Path path;
    /**
     * Always transparent, so the canvas fill at the start of draw leaves existing pixels
     * unchanged.
     */
    private final int backgroundColor;
    private final int gravity;

    ArrowDrawable(@ColorInt int arrowColor, int arrowGravity) {
        gravity = DensityUtils.normalizeGravity(arrowGravity);

        this.backgroundColor = Color.TRANSPARENT;

        paint.setColor(arrowColor);
    }

    /**
     * Each gravity puts the triangle's base along one edge and its apex at the middle of the
     * opposite edge; for TOP with 24 by 10 bounds the points are (0,10), (12,0), (24,10). Halves
     * use integer division, so a width of 25 gives an apex at 12. Any other gravity leaves the
     * path empty and draw fills nothing.
     */
    private synchronized void updatePath(Rect bounds) {
        BlockTracer2.enter(68087);
        path = new Path();

        switch (gravity) {
            case Gravity.TOP:
                path.moveTo(0f, bounds.height());
                path.lineTo(bounds.width() / 2, 0f);
                path.lineTo(bounds.width(), bounds.height());
                path.lineTo(0f, bounds.height());
                break;
            case Gravity.BOTTOM:
                path.moveTo(0f, 0f);
                path.lineTo(bounds.width() / 2, bounds.height());
                path.lineTo(bounds.width(), 0f);
                path.lineTo(0f, 0f);
                break;
            case Gravity.START:
                path.moveTo(bounds.width(), bounds.height());
                path.lineTo(0f, bounds.height() / 2);
                path.lineTo(bounds.width(), 0f);
                path.lineTo(bounds.width(), bounds.height());
                break;
            case Gravity.END:
                path.moveTo(0f, 0f);
                path.lineTo(bounds.width(), bounds.height() / 2);
                path.lineTo(0f, bounds.height());
                path.lineTo(0f, 0f);
                break;
        }
        path.close();
        BlockTracer2.exit(68087);
    }

    @Override
    public void draw(Canvas canvas) {
        BlockTracer2.enter(68088);
        canvas.drawColor(backgroundColor);

        // Covers a draw that comes before any onBoundsChange; afterwards the path from the last
        // bounds change is reused.
        if (path == null) {
            updatePath(getBounds());
        }

        canvas.drawPath(path, paint);
        BlockTracer2.exit(68088);
    }

    @Override
    public int getOpacity() {
        BlockTracer2.enter(68092);
        if (paint.getColorFilter() != null) {
            BlockTracer2.exit(68092);
            return PixelFormat.TRANSLUCENT;
        }

        // The unsigned shift keeps the top byte as alpha 0 to 255; for 0x80FFFFFF it yields 128,
        // which matches neither case and falls through to translucent.
        switch (paint.getColor() >>> 24) {
            case 255:
                BlockTracer2.exit(68092);
                return PixelFormat.OPAQUE;
            case 0:
                BlockTracer2.exit(68092);
                return PixelFormat.TRANSPARENT;
        }
        BlockTracer2.exit(68092);
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        BlockTracer2.enter(68086);
        super.onBoundsChange(bounds);

        updatePath(bounds);
        BlockTracer2.exit(68086);
    }

    @Override
    public void setAlpha(int alpha) {
        BlockTracer2.enter(68089);
        paint.setAlpha(alpha);
        BlockTracer2.exit(68089);
    }

    @Override
    public void setColor(@ColorInt int color) {
        BlockTracer2.enter(68090);
        paint.setColor(color);
        BlockTracer2.exit(68090);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        BlockTracer2.enter(68091);
        paint.setColorFilter(colorFilter);
        BlockTracer2.exit(68091);
    }
}
