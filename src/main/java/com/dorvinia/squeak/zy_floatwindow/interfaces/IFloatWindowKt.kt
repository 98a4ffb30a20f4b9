package com.dorvinia.squeak.zy_floatwindow.interfaces

import com.dorvinia.squeak.common.base.bean.club.ClubRoomInfo
import com.dorvinia.squeak.zy_floatwindow.controller.FloatWindowState

/**
 * The floating window of a voice room: set up from a FloatWindowState.Builder, then shown, updated and dismissed.
 */
interface IFloatWindowKt {
    fun initSetting(builder: FloatWindowState.Builder)

    fun isShown(): Boolean

    fun show()

    fun dismiss()

    fun updateRoomInfo(roomInfo: ClubRoomInfo)

    fun updateByScreenChange()
}
