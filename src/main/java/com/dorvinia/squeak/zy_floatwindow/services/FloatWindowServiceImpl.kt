/*
 * Implements the routed float window service interface by forwarding each call unchanged to
 * FloatWindowHelper. Callers that reach it through the interface get the same permission check,
 * start guard and room info update.
 */
package com.dorvinia.squeak.zy_floatwindow.services

import android.content.Context
import com.dorvinia.squeak.common.base.bean.club.ClubRoomInfo
import com.dorvinia.squeak.common.base.router.provider.zy_floatwindow.IZYFloatWindowService
import com.dorvinia.squeak.zy_floatwindow.helper.FloatWindowHelper

class FloatWindowServiceImpl : IZYFloatWindowService {
    override fun showFloatWindow(context: Context) {
        FloatWindowHelper.show(context)
    }

    override fun dismissFloatWindow(context: Context) {
        FloatWindowHelper.dismiss(context)
    }

    override fun updateRoomInfo(roomInfo: ClubRoomInfo) {
        FloatWindowHelper.updateRoomInfo(roomInfo)
    }
}
