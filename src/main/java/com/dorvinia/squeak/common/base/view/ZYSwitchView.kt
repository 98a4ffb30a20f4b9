/*
 * Implements a two-state switch from an inflated layout, where the selected flag of switch_layout
 * is the only record of whether it is open. A click goes through onClick, which first asks the
 * listener's onSwitchClick whether to go on, then flips the selected flags of switch_layout and
 * switchBar, toggles switchSpace and reports the new state through onSwitchState. switch()
 * performs the same flip without asking the listener, while setSwitchState sets the state directly
 * and notifies no one. The style attribute, read once in init, only picks the background
 * drawables.
 */
package com.dorvinia.squeak.common.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dorvinia.squeak.common.R

/**
 * 开关 view
 */
class ZYSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), View.OnClickListener {

    companion object {
        private const val STYLE_DEFAULT = 0
        private const val STYLE_SECOND = 1
    }


    private var switchStyle: Int
    private var switchEventListener: OnSwitchEventListener? = null

    /**
     * 开关事件监听
     */
    interface OnSwitchEventListener {
        /**
         * 点击返回true则继续执行切换动画，返回false则不响应点击测事件
         */
        fun onSwitchClick(isOpen: Boolean): Boolean
        /**
         * 切换完成后通知当前状态
         */
        fun onSwitchState(isOpen: Boolean)
    }

    init {
        // switchStyle must be read before initView, which picks the drawables from it; any value
        // other than STYLE_SECOND gets the style_2 drawables.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ZYSwitchView)
        switchStyle = array.getInt(R.styleable.ZYSwitchView_zySwitchStyle, STYLE_DEFAULT)
        array.recycle()
        initView()
    }

    /**
     * 当前的开关是否打开状态
     */
    fun isSwitchOpen(): Boolean {
        val switch_layout = findViewById<LinearLayout>(R.id.switch_layout)
        return switch_layout.isSelected
    }

    /**
     * 主动去执行开和关的操作
     */
    fun `switch`() {
        val isSwitchOpen = isSwitchOpen()
        findViewById<LinearLayout>(R.id.switch_layout).isSelected = !isSwitchOpen
        findViewById<View>(R.id.switchBar).isSelected = !isSwitchOpen
        val switchSpace = findViewById<View>(R.id.switchSpace)
        switchSpace.visibility = if(isSwitchOpen) View.GONE else View.VISIBLE
        switchEventListener?.onSwitchState(!isSwitchOpen)
    }


    /**
     * 设置监听
     */
    fun setOnSwitchEventListener(listener: OnSwitchEventListener) {
        this.switchEventListener = listener
    }

    /**
     * 设置开关的状态
     *
     * @param isOpen true 打开；false 关闭的
     */
    fun setSwitchState(isOpen: Boolean) {
        findViewById<LinearLayout>(R.id.switch_layout).isSelected = isOpen
        findViewById<View>(R.id.switchBar).isSelected = isOpen
        val switchSpace = findViewById<View>(R.id.switchSpace)
        switchSpace.visibility = if(isOpen) View.VISIBLE else View.GONE
    }


    override fun onClick(v: View) {
        val isSwitchOpen = isSwitchOpen()
        // With no listener the comparison is null == false, which is false, so the toggle goes
        // ahead; only an explicit false blocks it.
        if (switchEventListener?.onSwitchClick(isSwitchOpen) == false) {
            return
        }
        findViewById<LinearLayout>(R.id.switch_layout).isSelected = !isSwitchOpen
        findViewById<View>(R.id.switchBar).isSelected = !isSwitchOpen
        val switchSpace = findViewById<View>(R.id.switchSpace)
        // Example: when a closed switch is clicked, isSwitchOpen is false, so both views become
        // selected, switchSpace becomes VISIBLE and onSwitchState(true) is called.
        switchSpace.visibility = if(isSwitchOpen) View.GONE else View.VISIBLE
        switchEventListener?.onSwitchState(!isSwitchOpen)
    }


    private fun initView() {
        inflate(context, R.layout.common_switch_view, this)
        setOnClickListener(this)
        if (switchStyle == STYLE_SECOND) {
            findViewById<LinearLayout>(R.id.switch_layout).setBackgroundResource(R.drawable.common_switch_view_bg_style_1)
            findViewById<View>(R.id.switchBar).setBackgroundResource(R.drawable.common_switch_bar_circle_style_1)
        } else {
            findViewById<LinearLayout>(R.id.switch_layout).setBackgroundResource(R.drawable.common_switch_view_bg_style_2)
            findViewById<View>(R.id.switchBar).setBackgroundResource(R.drawable.common_switch_bar_circle_style_2)
        }
    }
}
