package com.dorvinia.squeak.common.base.view.titleBar

import android.view.View

/**
 * Clicks on the parts of a TitleBar: the back button on the left, the title, the right button and
 * the second right button.
 */
interface IOnTitleBarListener {
    fun onLeftClick(v: View?)

    fun onRightClick(v: View?)

    fun onTitleClick(v: View?)

    fun onSecRightClick(v: View?)
}
