/*
 * Draws a text view on top of a bitmap background that subclasses paint in drawBackground, and can
 * lay a tinted mask over it for pressed or unclickable states. The bitmap is rebuilt by
 * onCreateBackground when the size changes. After any requestLayout it is also rebuilt on the next
 * global layout pass, using a flag that the listener clears. Text colour switches between active
 * and inactive values through a ColorStateList keyed on the selected state. Shape colour is picked
 * from activeState before each rebuild. The layout listener is registered only while the view is
 * attached to a window.
 */
package com.dorvinia.squeak.common.base.views.shape

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import com.dorvinia.squeak.base.base.utils.TypefaceCache
import com.dorvinia.squeak.common.R

abstract class BaseShapeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val STATE_NORMAL = 0
        const val STATE_ACTIVE = 1
    }

    /**
     * Its colour follows shapeColor, so subclasses can paint the shape with it in drawBackground.
     */
    protected val mFillPaint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        style = Paint.Style.FILL
        isDither = true
    }

    /**
     * Copies the fill paint's flags and then switches to stroke; a width of 0 draws hairline
     * strokes.
     */
    protected val mStrokePaint = Paint(mFillPaint).apply {
        style = Paint.Style.STROKE
        strokeWidth = 0f
    }

    /**
     * Gets an SRC_IN colour filter in init, so drawing the background bitmap with it paints
     * pressColor only where the bitmap is opaque.
     */
    private val mPressPaint = Paint(mFillPaint)

    var applyTextColorSelector = true

    /**
     * -1 means unset. The first real value is also copied into activeShapeColor.
     */
    var shapeColor = -1
        set(value) {
            field = value
            mFillPaint.color = value
            if (this.activeShapeColor == -1) {
                this.activeShapeColor = value
            }
        }
    /**
     * The setter rebuilds the text selector, so activeTextColor must already hold its value.
     */
    var inActiveTextColor = -1
        set(value) {
            field = value
            applyColorSelector()
        }
    var inActiveShapeColor = -1
    private var pressColor = resources.getColor(R.color.color_000000_20)
    var showPressEffect = true
    /**
     * Set by every requestLayout call and cleared by the global layout listener once it has
     * rebuilt the background.
     */
    private var isRequestLayout = false
    var mBackgroundBmp: Bitmap? = null
    private var activeShapeColor = -1
    private var activeTextColor = -1
    private var activeState = 0
    private var isPressUnClickable = false

    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.ShapeIconFontTextView)
        val typeface: Typeface = if (array.getBoolean(R.styleable.ShapeIconFontTextView_applyIconFont, false)) {
            val fontFile = array.getString(R.styleable.ShapeIconFontTextView_fontFile)
            TypefaceCache.loadTypeface(if (fontFile.isNullOrEmpty()) "iconfont/zhiya_2.ttf" else fontFile)
        } else {
            Typeface.DEFAULT
        }
        setTypeface(typeface)
        shapeColor = array.getColor(R.styleable.ShapeIconFontTextView_shapeColor, shapeColor)
        pressColor = array.getColor(R.styleable.ShapeIconFontTextView_pressColor, pressColor)
        showPressEffect =
            array.getBoolean(R.styleable.ShapeIconFontTextView_showPressEffect, showPressEffect)
        // This captures the text colour from XML or the style as the selected colour before any
        // selector replaces it (the inActiveTextColor setter below applies the selector).
        activeTextColor = currentTextColor
        inActiveTextColor =
            array.getColor(R.styleable.ShapeIconFontTextView_inActiveTextColor, inActiveTextColor)
        inActiveShapeColor = array.getColor(
            R.styleable.ShapeIconFontTextView_inActiveShapeColor, inActiveShapeColor
        )
        activeState = array.getInt(R.styleable.ShapeIconFontTextView_activeState, activeState)
        // Overwrites whatever the shapeColor setter stored, so the XML shape colour becomes the
        // active colour.
        activeShapeColor = shapeColor
        array.recycle()
        mPressPaint.colorFilter = PorterDuffColorFilter(pressColor, PorterDuff.Mode.SRC_IN)
        this.gravity = Gravity.CENTER
        this.isClickable = true
        this.includeFontPadding = false
        // Starts selected, so the selector shows activeTextColor.
        this.isSelected = true
    }

    /**
     * With applyTextColorSelector false, the text colour is left as it is. The first matching
     * state wins, and the empty set matches every state, so selected gives activeTextColor and
     * anything else gives inActiveTextColor.
     */
    private fun applyColorSelector() {
        if (applyTextColorSelector) {
            val colorList: IntArray = intArrayOf(activeTextColor, inActiveTextColor)
            val states: Array<IntArray> =
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
            //设置TextView不同的选择器状态的色值
            this.setTextColor(ColorStateList(states, colorList))
        }
    }

    /**
     * Redraws so that onDraw can show or hide the press mask.
     */
    override fun dispatchSetPressed(pressed: Boolean) {
        super.dispatchSetPressed(pressed)
        invalidate()
    }

    /**
     * Size falls back in order: measured size, then an unspecified measure, then layoutParams. For
     * example, an unmeasured view with layoutParams of 100x40 gets a 100x40 bitmap. A size of zero
     * or less, as with MATCH_PARENT or WRAP_CONTENT params, returns early and keeps the old
     * bitmap.
     */
    open fun onCreateBackground() {
        var w = measuredWidth
        var h = measuredHeight
        if (w == 0 || h == 0) {
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
            w = measuredWidth
            h = measuredHeight
        }
        if (w == 0) {
            w = layoutParams?.width ?: 0
        }
        if (h == 0) {
            h = layoutParams?.height ?: 0
        }
        if (w <= 0 || h <= 0) return
        val targetRect = Rect(0, 0, w, h)
        mBackgroundBmp = Bitmap.createBitmap(targetRect.width(), targetRect.height(), Bitmap.Config.ARGB_8888)
        // Assigning shapeColor also recolours mFillPaint, so drawBackground sees the chosen
        // colour.
        shapeColor =
            if (activeState == STATE_ACTIVE && inActiveShapeColor != -1) inActiveShapeColor else this.activeShapeColor
        val canvas = Canvas(mBackgroundBmp!!)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        drawBackground(canvas)
    }

    abstract fun drawBackground(canvas: Canvas)

    open fun onDrawBackground(canvas: Canvas, bitmap: Bitmap, paint: Paint) {
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }

    open fun onDrawPressMask(canvas: Canvas, bitmap: Bitmap) {
        canvas.drawBitmap(bitmap, 0f, 0f, mPressPaint)
    }

    /**
     * If inActiveShapeColor is set, the state shows as a recoloured shape after a posted relayout.
     * If not, the pressed mask is forced on or off. Clearing selection switches the text to
     * inActiveTextColor.
     */
    fun setPressUnClickableEffect(unClickable: Boolean, isEnabled: Boolean = !unClickable) {
        activeState = if (unClickable) STATE_ACTIVE else STATE_NORMAL
        if (inActiveShapeColor != -1) {
            post {
                if (activeShapeColor == -1) {
                    activeShapeColor = shapeColor
                }
                this.requestLayout()
            }
        } else {
            this.isPressUnClickable = unClickable
            post { dispatchSetPressed(unClickable) }
        }
        this.isEnabled = isEnabled
        this.isSelected = !unClickable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    private val listener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (isRequestLayout) {
                    onCreateBackground()
                    invalidate()
                    isRequestLayout = false
                }
            }
        }

    /**
     * The background is drawn under the text. The press mask is drawn after restore, so it lies on
     * top of the text.
     */
    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            canvas.save()
            mBackgroundBmp?.let {
                onDrawBackground(canvas, it, mFillPaint)
            }
            super.onDraw(canvas)
            canvas.restore()
            // The mask shows while the view is pressed if showPressEffect is true, and always
            // while isPressUnClickable is true.
            if ((showPressEffect && isPressed) || isPressUnClickable) {
                mBackgroundBmp?.let { onDrawPressMask(canvas, it) }
            }
        }
    }

    /**
     * Reapplies the selector, then rebuilds the background at the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        applyColorSelector()
        onCreateBackground()
    }

    override fun requestLayout() {
        super.requestLayout()
        // Set after super, so the next global layout rebuilds the background.
        isRequestLayout = true
    }

    /**
     * The same value sets enabled at once and the pressed state on a later frame.
     */
    fun setDispatchSetPressed(press: Boolean) {
        isEnabled = press
        post {
            dispatchSetPressed(press)
        }
    }
}
