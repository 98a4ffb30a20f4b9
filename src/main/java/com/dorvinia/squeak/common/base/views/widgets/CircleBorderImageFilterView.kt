package com.dorvinia.squeak.common.base.views.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.utils.widget.ImageFilterView

/**
 * A round image (e.g. the online-status badge on a home page) with a thin border ring around it.
 */
class CircleBorderImageFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageFilterView(context, attrs, defStyleAttr) {

    private val borderWidth = 2f * resources.displayMetrics.density

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = borderWidth
    }

    init {
        roundPercent = 1f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = (minOf(width, height) - borderWidth) / 2f
        if (radius > 0) {
            canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint)
        }
    }
}
