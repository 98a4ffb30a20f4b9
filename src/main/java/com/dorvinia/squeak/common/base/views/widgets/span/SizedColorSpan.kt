/*
 * Replaces a text range with the same characters drawn at its own sp size and color resource.
 * getSize measures with a copy of the line's paint adjusted the same way, and draw recenters the
 * glyphs between the line's top and bottom.
 */
package com.dorvinia.squeak.common.base.views.widgets.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.style.ReplacementSpan
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.sp2px

/**
 * @Description: 设置文字的字号和颜色
 */
class SizedColorSpan(val textSize: Float, val colorRes: Int) : ReplacementSpan() {

    /**
     * Copies the incoming paint, so typeface and flags carry over while size and color are
     * overridden.
     */
    private fun createTextPaint(paint: Paint?): TextPaint {
        val textPaint = TextPaint(paint)
        textPaint.textSize = sp2px(textSize).toFloat()
        textPaint.color = ResUtil.getColor(colorRes)
        return textPaint
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // 使文字在top与bottom之间垂直居中
        val textPaint = createTextPaint(paint)
        val metrics = textPaint.fontMetricsInt
        // Gap between the text's vertical center and the line's: y=50, ascent=-40, descent=10,
        // top=0 and bottom=60 give 35-30=5, so the baseline moves to 45 before the added 2.
        val round = (y + metrics.descent + y + metrics.ascent) / 2 - (bottom + top) / 2
        canvas.drawText(text.subSequence(start, end).toString(), x, (y - round + 2).toFloat(), textPaint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        metrics: Paint.FontMetricsInt?
    ): Int {
        // Only the width is reported; the line metrics passed in are left unchanged.
        return createTextPaint(paint).measureText(text.subSequence(start, end).toString()).toInt()
    }

}
