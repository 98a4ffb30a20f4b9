/*
 * Sets the given typeface, even null, on the paint for both measuring and drawing, so measured
 * widths match what is painted.
 */
package com.dorvinia.squeak.common.base.views.widgets.span

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
* @Description: 设置文字字体
*/
class TypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
