package com.dorvinia.squeak.common.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A layout that shows one item of a data list at a time and switches to another item, picked at
 * random, every switchInterval ms while it is attached. The subclass makes the item view
 * (createChildView) and fills it (bindChildViewData); the view is made once and refilled.
 */
abstract class AbsRandomSwitchLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** An item the layout can show. */
    interface LayoutData

    var switchInterval = 3000L

    private val dataList = ArrayList<LayoutData>()
    private var childView: View? = null
    private var currentIndex = -1

    private val switchTask = object : Runnable {
        override fun run() {
            showNext()
            if (dataList.size > 1) {
                postDelayed(this, switchInterval)
            }
        }
    }

    abstract fun createChildView(data: LayoutData?): View

    abstract fun bindChildViewData(data: LayoutData?, childView: View?)

    /** Replaces the items, shows one of them and (re)starts switching. */
    fun setDataList(list: List<LayoutData>?) {
        removeCallbacks(switchTask)
        dataList.clear()
        list?.let { dataList.addAll(it) }
        currentIndex = -1
        if (dataList.isEmpty()) {
            removeAllViews()
            childView = null
            return
        }
        showNext()
        if (dataList.size > 1 && isAttachedToWindow) {
            postDelayed(switchTask, switchInterval)
        }
    }

    private fun showNext() {
        if (dataList.isEmpty()) return
        var index = (Math.random() * dataList.size).toInt()
        if (dataList.size > 1 && index == currentIndex) {
            index = (index + 1) % dataList.size
        }
        currentIndex = index
        val data = dataList[index]
        val view = childView ?: createChildView(data).also {
            childView = it
            addView(it)
        }
        bindChildViewData(data, view)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        removeCallbacks(switchTask)
        if (dataList.size > 1) {
            postDelayed(switchTask, switchInterval)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(switchTask)
        super.onDetachedFromWindow()
    }
}
