package com.dorvinia.squeak.common.base.views.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A round progress ring (0..100) drawn over a media item while it downloads or uploads.
 */
class RoundProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokeWidth = 3f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@RoundProgressView.strokeWidth
        color = 0x66FFFFFF
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@RoundProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val oval = RectF()
    private var progress = 0f
    private var animator: ValueAnimator? = null

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }

    /**
     * Moves the ring to progress (0..100); immediately sets it at once, otherwise it animates
     * there from the current value.
     */
    fun setProgressAnimator(progress: Float, immediately: Boolean) {
        val target = progress.coerceIn(0f, 100f)
        animator?.cancel()
        if (immediately || target <= this.progress) {
            this.progress = target
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(this.progress, target).apply {
            duration = 200
            addUpdateListener {
                this@RoundProgressView.progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= strokeWidth) return
        val left = paddingLeft + (width - paddingLeft - paddingRight - size) / 2f + strokeWidth / 2f
        val top = paddingTop + (height - paddingTop - paddingBottom - size) / 2f + strokeWidth / 2f
        oval.set(left, top, left + size - strokeWidth, top + size - strokeWidth)
        canvas.drawOval(oval, trackPaint)
        canvas.drawArc(oval, -90f, progress * 3.6f, false, progressPaint)
    }
}
