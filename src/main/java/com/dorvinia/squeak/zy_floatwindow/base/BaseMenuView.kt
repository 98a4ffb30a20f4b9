/*
 * Builds a full-screen overlay menu window: on construction it sets up the inherited layout params
 * as a dimmed, unanimated overlay anchored top-left and sized to the screen. Subclasses render
 * room info, and updateByScreenChange re-reads the screen size and pushes it to the window manager
 * so the menu keeps covering the screen.
 */
package com.dorvinia.squeak.zy_floatwindow.base

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.WindowManager
import com.dorvinia.squeak.base.base.utils.ViewUtils
import com.dorvinia.squeak.common.base.bean.club.ClubRoomInfo
import com.dorvinia.squeak.zy_floatwindow.permission.MiuiPermissionHelper

abstract class BaseMenuView(context: Context) :
    BaseView(context) {

    init {
        initWindowLayoutParams()
        lp.width = ViewUtils.getScreenWidth()
        lp.height = ViewUtils.getScreenHeight()
    }

    /**
     * 初始化悬浮窗的WindowManager.LayoutParams
     */
    private fun initWindowLayoutParams() {
        lp.format = PixelFormat.RGBA_8888
        lp.dimAmount = 0.5f
        lp.gravity = Gravity.START or Gravity.TOP
        lp.flags =
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        lp.windowAnimations = 0
        // Window type by API level: 26 and above use the application-overlay type; below 23 the
        // phone type is used only when isMiui is true, else the toast type; 23 to 25 use the phone
        // type.
        lp.type = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> {
                if (MiuiPermissionHelper.isMiui()) {
                    WindowManager.LayoutParams.TYPE_PHONE
                } else {
                    WindowManager.LayoutParams.TYPE_TOAST
                }
            }
            else -> WindowManager.LayoutParams.TYPE_PHONE
        }
    }

    override fun updateByScreenChange() {
        lp.width = ViewUtils.getScreenWidth()
        lp.height = ViewUtils.getScreenHeight()
        wm.updateViewLayout(this, lp)
    }

    abstract fun updateRoomInfo(roomInfo: ClubRoomInfo)
}
