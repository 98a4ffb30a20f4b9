/*
 * Span that thickens glyphs by drawing each one filled and stroked at strokeWidth, optionally
 * recolouring them; both fields are read each time the span updates the paint.
 */
package com.dorvinia.squeak.common.base.views.widgets.mediumtextview;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class TextStrokeStyle extends CharacterStyle {
    private float strokeWidth = 1.0f;
    private int color = 0;

    public TextStrokeStyle() {
    }

    /**
     * 设置字体的描边, 默认字体颜色为原先的颜色
     * @param strokeWidth 宽度
     */
    public TextStrokeStyle(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * 设置字体的描边及颜色
     * @param strokeWidth 宽度
     * @param strokeColor 颜色, 为0时保留原先的颜色
     */
    public TextStrokeStyle(float strokeWidth, int strokeColor) {
        this.strokeWidth = strokeWidth;
        this.color = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        BlockTracer2.enter(73355);
        // Fill-and-stroke widens each glyph outline by half the stroke width on either side.
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeWidth(strokeWidth);
        // A colour of 0 keeps the paint's current colour, so fully transparent black cannot be
        // chosen as a stroke colour.
        if (color != 0) {
            textPaint.setColor(color);
        }
        BlockTracer2.exit(73355);
    }
}
