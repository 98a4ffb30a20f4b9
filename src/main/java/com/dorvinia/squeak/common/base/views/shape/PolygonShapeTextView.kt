package com.dorvinia.squeak.common.base.views.shape

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet

/**
 * A text view on a shape background: a rounded bar whose ends are half circles, filled with the
 * shape colour (BaseShapeTextView draws it into its background bitmap and adds the press mask).
 */
open class PolygonShapeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseShapeTextView(context, attrs, defStyleAttr) {

    override fun drawBackground(canvas: Canvas) {
        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        val radius = h / 2
        canvas.drawRoundRect(RectF(0f, 0f, w, h), radius, radius, mFillPaint)
    }
}
