package com.zentezo.component.basetool.network

import android.content.Context
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils

/**
 * The network state as the components (RDS, push reports, the net check, the long link) read it:
 * the type name ("WiFi", "2G", "3G", "4G", "无" for none, "未知" for unknown) and whether a
 * network is connected. It reads the same state as ConnectivityUtils.
 */
object NetworkUtils {

    @JvmStatic
    fun getNetworkType(context: Context?): String = ConnectivityUtils.getNetworkType(context)

    @JvmStatic
    fun isConnected(context: Context?): Boolean = ConnectivityUtils.isConnect(context)

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean = ConnectivityUtils.isConnect(context)
}
