/*
 * Draws an image span so its vertical center lines up with the center of the surrounding font's
 * ascent-to-descent box. getSize reshapes the line metrics around that center so the line fits the
 * drawable. draw then translates the canvas to place the drawable there.
 */
package com.dorvinia.squeak.common.base.views.widgets

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * @Description: 垂直居中对齐的drawable
 */
class CenteredImageSpan(drawable: Drawable):ImageSpan(drawable){
    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = drawable
        canvas.save()
        val fontMetricsInt = paint.fontMetricsInt
        // Center of the font box in canvas coordinates: y=100, ascent=-30, descent=10 gives
        // 100+10-20=90, and a 20px-tall drawable is then translated to 80.
        val offset = y + fontMetricsInt.descent - (fontMetricsInt.descent - fontMetricsInt.ascent) / 2
        canvas.translate(x, (offset - (drawable.bounds.bottom - drawable.bounds.top) / 2).toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val drawable = drawable
        val rect: Rect = drawable.bounds
        if (fm != null) {
            val fontMetricsInt = paint.fontMetricsInt
            val fontHeight = fontMetricsInt.descent - fontMetricsInt.ascent
            val drHeight = rect.bottom - rect.top
            val centerY = fontMetricsInt.ascent + fontHeight / 2
            // Metrics are relative to the baseline: ascent=-30 and descent=10 give centerY=-10, so
            // a 20px drawable yields ascent -20 and descent 0.
            fm.ascent = centerY - drHeight / 2
            fm.top = fm.ascent
            fm.descent = centerY + drHeight / 2
            fm.bottom = fm.descent
        }
        // The reported width is the right edge of the bounds, which is the drawable width when its
        // left edge is 0.
        return rect.right
    }
}
