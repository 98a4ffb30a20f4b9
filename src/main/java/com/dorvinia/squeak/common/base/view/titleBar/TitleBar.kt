package com.dorvinia.squeak.common.base.view.titleBar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A page's title bar: a left (back) button, the title in the middle, a second right and a right
 * button. Clicks go to the IOnTitleBarListener set with setOnTitleBarListener (also named
 * setOnTitleBarClickListener and setListener by callers). The right buttons show only once they
 * have a text.
 */
class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val leftView = TextView(context)
    private val titleView = TextView(context)
    private val secRightView = TextView(context)
    private val rightView = TextView(context)
    private var listener: IOnTitleBarListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        leftView.text = "<"
        titleView.gravity = Gravity.CENTER
        secRightView.visibility = View.GONE
        rightView.visibility = View.GONE
        addView(leftView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(secRightView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(rightView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        leftView.setOnClickListener { listener?.onLeftClick(it) }
        titleView.setOnClickListener { listener?.onTitleClick(it) }
        secRightView.setOnClickListener { listener?.onSecRightClick(it) }
        rightView.setOnClickListener { listener?.onRightClick(it) }
    }

    fun setOnTitleBarListener(listener: IOnTitleBarListener?) {
        this.listener = listener
    }

    fun setOnTitleBarClickListener(listener: IOnTitleBarListener?) {
        setOnTitleBarListener(listener)
    }

    fun setListener(listener: IOnTitleBarListener?) {
        setOnTitleBarListener(listener)
    }

    fun setTitle(title: CharSequence?) {
        titleView.text = title
    }

    fun setTitleColor(color: Int) {
        titleView.setTextColor(color)
    }

    fun setRightText(text: CharSequence?) {
        rightView.text = text
        rightView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
