package com.dorvinia.squeak.common.base.view

import android.view.View
import android.view.ViewGroup

/**
 * Wraps a view to change its layout params in one call (and re-lay it out).
 */
class ViewWrapper(private val view: View) {

    /** Sets the top margin (px) of a view inside a ConstraintLayout (or any margin layout). */
    fun setConstraintMarginTop(marginTop: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = marginTop
        view.layoutParams = params
    }
}
