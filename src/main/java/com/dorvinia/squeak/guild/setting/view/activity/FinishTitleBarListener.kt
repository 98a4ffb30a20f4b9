package com.dorvinia.squeak.guild.setting.view.activity

import android.app.Activity
import android.view.View
import com.dorvinia.squeak.common.base.view.titleBar.IOnTitleBarListener

/**
 * Title bar listener of the guild setting screens that have no right button: the left button
 * closes the screen, the other clicks do nothing.
 */
class FinishTitleBarListener(private val activity: Activity) : IOnTitleBarListener {

    override fun onLeftClick(v: View?) {
        activity.finish()
    }

    override fun onRightClick(v: View?) {
    }

    override fun onSecRightClick(v: View?) {
    }

    override fun onTitleClick(v: View?) {
    }
}
