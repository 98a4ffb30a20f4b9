package com.dorvinia.squeak.common.base.views.shape

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet

/**
 * A button drawn as a polygon (a rectangle with cut corners) in shapeColor. Style 0 fills the
 * shape; any other style draws only its outline. The disabled look is BaseShapeTextView's
 * unclickable effect (inactive colours, or the press mask when none are set).
 */
open class PolygonButtonShapeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseShapeTextView(context, attrs, defStyleAttr) {

    private var style = 0

    fun setStyle(style: Int) {
        this.style = style
        requestLayout()
    }

    /** Draws the button in its disabled look (true) or its normal one (false); clicks stay as they are. */
    fun fillDisableColor(disable: Boolean) {
        setPressUnClickableEffect(disable, isEnabled)
    }

    /** The join button of the guild welcome page: its disabled look while no invite code is typed. */
    fun setDisabled(disabled: Boolean) {
        fillDisableColor(disabled)
    }

    /** Draws the button in its disabled look (true: its step isn't complete) or its enabled one (false). */
    fun updateEnableState(disable: Boolean) {
        fillDisableColor(disable)
    }

    /** The invite button of the guild's invite-friend list: outlined once the friend is invited (true), filled before. */
    fun setShapeState(done: Boolean) {
        setStyle(if (done) 1 else 0)
    }

    override fun drawBackground(canvas: Canvas) {
        val w = canvas.width.toFloat()
        val h = canvas.height.toFloat()
        val stroke = resources.displayMetrics.density
        val inset = if (style == 0) 0f else stroke / 2f
        val cut = h / 4f
        val path = Path().apply {
            moveTo(cut + inset, inset)
            lineTo(w - cut - inset, inset)
            lineTo(w - inset, cut + inset)
            lineTo(w - inset, h - cut - inset)
            lineTo(w - cut - inset, h - inset)
            lineTo(cut + inset, h - inset)
            lineTo(inset, h - cut - inset)
            lineTo(inset, cut + inset)
            close()
        }
        if (style == 0) {
            canvas.drawPath(path, mFillPaint)
        } else {
            mStrokePaint.color = mFillPaint.color
            mStrokePaint.strokeWidth = stroke
            canvas.drawPath(path, mStrokePaint)
        }
    }
}
