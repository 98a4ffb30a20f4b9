package com.dorvinia.squeak.common.base.views.widgets.textsurface;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dorvinia.squeak.common.base.views.widgets.textsurface.animations.SideCut;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.contants.Align;

/**
 * One line of text on a TextSurface, with its paint, size, colour, alpha and position, and the
 * part of it a running reveal lets show.
 */
public class Text {

    private final String value;
    private final Paint paint;
    private final int position;
    private final Rect bounds = new Rect();
    private SideCut cut;
    private float cutFraction;
    private Object owner;

    Text(String value, Paint paint, int position) {
        this.value = value;
        this.paint = paint;
        this.position = position;
    }

    public String getValue() {
        return value;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    /**
     * Shows or hides the text to fraction (0..1) of the cut.
     */
    public void setCut(SideCut cut, float fraction) {
        this.cut = cut;
        this.cutFraction = fraction;
    }

    /**
     * The animation that last took the text; an older one running over it leaves it alone.
     */
    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public Object getOwner() {
        return owner;
    }

    void draw(Canvas canvas, int surfaceWidth, int surfaceHeight) {
        if (paint.getAlpha() == 0) {
            return;
        }
        paint.getTextBounds(value, 0, value.length(), bounds);
        float x;
        float y;
        if (position == Align.SURFACE_CENTER) {
            x = (surfaceWidth - bounds.width()) / 2f - bounds.left;
            y = (surfaceHeight - bounds.height()) / 2f - bounds.top;
        } else {
            x = -bounds.left;
            y = -bounds.top;
        }
        canvas.save();
        if (cut != null) {
            float left = x + bounds.left;
            float top = y + bounds.top;
            cut.clip(canvas, left, top, left + bounds.width(), top + bounds.height(), cutFraction);
        }
        canvas.drawText(value, x, y, paint);
        canvas.restore();
    }
}
