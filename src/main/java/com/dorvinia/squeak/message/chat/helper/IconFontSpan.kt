/*
 * Draws the spanned characters in an icon font loaded through TypefaceCache, using a fixed colour
 * resource, and reports their width as measured in that same typeface.
 */
package com.dorvinia.squeak.message.chat.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import androidx.core.content.ContextCompat
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.base.utils.TypefaceCache
import com.dorvinia.squeak.message.R

class IconFontSpan:ReplacementSpan() {

    private fun getSpanText(text: CharSequence?,start:Int,end:Int):String{
        // A null text gives an empty string, which has a width of 0.
        return text?.subSequence(start,end)?.toString()?:""
    }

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
        val charSpan = getSpanText(text,start,end)
        paint.typeface = TypefaceCache.loadTypeface("iconfont/zhiya_2.ttf")
        paint.color = ContextCompat.getColor(ApplicationContext.getContext(), R.color.color_4a94ff)
        // The text is drawn on the baseline y, and top and bottom are ignored.
        canvas.drawText(charSpan, x, y.toFloat(), paint)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Both methods set the typeface, so the measured width matches the drawn glyphs; the
        // shared paint keeps this typeface afterwards.
        paint.typeface = TypefaceCache.loadTypeface("iconfont/zhiya_2.ttf")
        val measureText = paint.measureText(getSpanText(text,start,end))
        // The width is truncated, not rounded, and fm is left unchanged, so line height follows
        // the surrounding text.
        return measureText.toInt()
    }

}
