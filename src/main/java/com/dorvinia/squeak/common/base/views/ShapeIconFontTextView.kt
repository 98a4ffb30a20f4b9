package com.dorvinia.squeak.common.base.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import com.dorvinia.squeak.common.base.views.shape.BaseShapeTextView

/**
 * A text view (optionally in the icon font) drawn on a filled rounded shape of shapeColor; the
 * corners are half the shorter side, so a square view is a circle and a wide one a pill.
 */
open class ShapeIconFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseShapeTextView(context, attrs, defStyleAttr) {

    override fun drawBackground(canvas: Canvas) {
        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        val radius = minOf(w, h) / 2f
        canvas.drawRoundRect(RectF(0f, 0f, w, h), radius, radius, mFillPaint)
    }
}
