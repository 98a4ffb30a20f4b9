package com.dorvinia.squeak.common.base.views.shape

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet

/**
 * A PolygonShapeTextView used as a button: a style picks its colours (0 the main action, 1 a
 * secondary action, 2 a light action, 3 a done or inactive state), and the enabled state dims
 * the shape (updateEnableState, fillDisableColor).
 */
open class PolygonButtonShapeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PolygonShapeTextView(context, attrs, defStyleAttr) {

    companion object {
        private val STYLE_SHAPE_COLORS = intArrayOf(
            Color.parseColor("#FF5865F2"), Color.parseColor("#FF4F545C"),
            Color.parseColor("#1AFFFFFF"), Color.parseColor("#0DFFFFFF")
        )
        private const val DISABLE_ALPHA = 0x4D
    }

    private var styleColor = STYLE_SHAPE_COLORS[0]
    private var disabled = false

    fun setStyle(style: Int) {
        styleColor = STYLE_SHAPE_COLORS[if (style in STYLE_SHAPE_COLORS.indices) style else 0]
        fillDisableColor(!isEnabled)
    }

    /** Shows the shape dimmed while disable is true, in its style colour otherwise. */
    fun fillDisableColor(disable: Boolean) {
        disabled = disable
        onCreateBackground()
        invalidate()
    }

    override fun drawBackground(canvas: Canvas) {
        mFillPaint.color = if (disabled) {
            Color.argb(DISABLE_ALPHA, Color.red(styleColor), Color.green(styleColor), Color.blue(styleColor))
        } else {
            styleColor
        }
        super.drawBackground(canvas)
    }

    fun updateEnableState(enable: Boolean) {
        isEnabled = enable
        fillDisableColor(!enable)
    }
}
