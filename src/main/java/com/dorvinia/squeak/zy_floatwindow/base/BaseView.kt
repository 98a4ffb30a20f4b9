package com.dorvinia.squeak.zy_floatwindow.base

import android.content.Context
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * A view that stands on its own in the window manager (an overlay): lp holds its window layout, show adds it,
 * dismiss removes it.
 */
abstract class BaseView(context: Context) : FrameLayout(context) {

    protected val wm: WindowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    protected val lp: WindowManager.LayoutParams = WindowManager.LayoutParams()

    open fun show() {
        if (parent == null) {
            wm.addView(this, lp)
        }
    }

    open fun dismiss() {
        if (parent != null) {
            wm.removeView(this)
        }
    }

    abstract fun updateByScreenChange()
}
