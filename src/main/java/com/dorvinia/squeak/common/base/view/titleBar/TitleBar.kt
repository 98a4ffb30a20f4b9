package com.dorvinia.squeak.common.base.view.titleBar

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The pages' top bar: a back button on the left, the title in the middle and up to two text
 * buttons on the right (the title and the buttons hidden until given a text). Clicks go to the IOnTitleBarListener.
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var listener: IOnTitleBarListener? = null

    private val leftView = TextView(context)
    private val titleView = TextView(context)
    private val secRightView = TextView(context)
    private val rightView = TextView(context)

    init {
        minimumHeight = dp(44)
        val padding = dp(16)

        leftView.text = "\u2190"
        leftView.setTextColor(Color.WHITE)
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        leftView.gravity = Gravity.CENTER
        leftView.setPadding(padding, 0, padding, 0)
        leftView.setOnClickListener { listener?.onLeftClick(it) }
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))

        titleView.setTextColor(Color.WHITE)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        titleView.gravity = Gravity.CENTER
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END
        titleView.setOnClickListener { listener?.onTitleClick(it) }
        titleView.visibility = View.GONE
        val titleParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        titleParams.leftMargin = dp(64)
        titleParams.rightMargin = dp(64)
        addView(titleView, titleParams)

        val rightGroup = LinearLayout(context)
        rightGroup.orientation = LinearLayout.HORIZONTAL
        for (view in arrayOf(secRightView, rightView)) {
            view.setTextColor(Color.WHITE)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            view.gravity = Gravity.CENTER
            view.setPadding(padding, 0, padding, 0)
            view.visibility = View.GONE
            rightGroup.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
        secRightView.setOnClickListener { listener?.onSecRightClick(it) }
        rightView.setOnClickListener { listener?.onRightClick(it) }
        addView(rightGroup, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    fun setOnTitleBarListener(listener: IOnTitleBarListener?) {
        this.listener = listener
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setTitleColor(color: Int) {
        titleView.setTextColor(color)
    }

    /** Shows the right button with this text; an empty text hides it. */
    fun setRightText(text: CharSequence?) {
        rightView.text = text
        rightView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Lets the right button be clicked, or greys it out and ignores its clicks. */
    fun setRightClick(enable: Boolean) {
        rightView.isEnabled = enable
        rightView.alpha = if (enable) 1f else 0.3f
    }
}
