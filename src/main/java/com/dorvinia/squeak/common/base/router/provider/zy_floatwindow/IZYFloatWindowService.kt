package com.dorvinia.squeak.common.base.router.provider.zy_floatwindow

import android.content.Context
import com.dorvinia.squeak.base.base.router.provider.IBaseService
import com.dorvinia.squeak.common.base.bean.club.ClubRoomInfo

/**
 * Router service contract of the floating room window.
 */
interface IZYFloatWindowService : IBaseService {

    fun showFloatWindow(context: Context)

    fun dismissFloatWindow(context: Context)

    fun updateRoomInfo(roomInfo: ClubRoomInfo)
}
