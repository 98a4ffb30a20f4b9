package com.dorvinia.squeak.common.base.view.titleBar

import android.view.View

/**
 * Clicks on a TitleBar's parts: the left (back) button, the title, the right button and the
 * second right button.
 */
interface IOnTitleBarListener {
    fun onLeftClick(v: View?)

    fun onTitleClick(v: View?)

    fun onRightClick(v: View?)

    fun onSecRightClick(v: View?)
}
