package com.zentezo.component.tekiapm.utils

import android.content.Context
import com.zentezo.component.tekiapm.utils.getDeviceInfo as readDeviceInfo
import com.zentezo.component.tekiapm.utils.getRomVersion as readRomVersion
import com.zentezo.component.tekiapm.utils.getTotalMemoryMb as readTotalMemoryMb
import com.zentezo.component.tekiapm.utils.isRooted as readIsRooted
import com.zentezo.component.tekiapm.utils.isTekiApmEnabled as readIsTekiApmEnabled

/**
 * The device facts of DeviceInfo.kt under the DeviceInfo name the APM's callers use
 * (DeviceInfo.isRooted, DeviceInfo.getDeviceInfo(), ...).
 */
object DeviceInfo {

    val deviceInfo: Map<String, Any>
        @JvmName("deviceInfoMap") get() = readDeviceInfo()

    @JvmStatic
    fun getDeviceInfo(): Map<String, Any> = readDeviceInfo()

    @JvmStatic
    fun isTekiApmEnabled(context: Context): Boolean = readIsTekiApmEnabled(context)

    val isRooted: Boolean
        get() = readIsRooted()

    val romVersion: String
        get() = readRomVersion()

    val totalMemoryMb: Long
        get() = readTotalMemoryMb()
}
