/*
 * Describes the current network for logging and display. getNetName checks connectivity, then
 * picks the Wi-Fi SSID or the SIM operator name, and each helper turns a missing or empty value
 * into "unknown". Each helper reads a system service from the given Context and logs what it
 * found.
 */
package com.dorvinia.socket.network.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log

class NetWorkUtils {
  companion object {
    /**
     * 获取网络名称，返回值有unknown
     * 备注：
     * 1.wifi情况，返回wifi名称，如getSSID是空，返回unknown
     * 2.移动网络，返回运营商名称，如getSimOperatorName是空，返回unknown
     */
    @JvmStatic
    fun getNetName(): String {
      val context = ApplicationUtils.getContext()
      return if (isNetWorkAvailable(context)) {
        if (isWifi(context)) {
          getWifiSSID(context)  //wifi名称
        } else {
          getOperatorName(context)  //运营商名称
        }
      } else {
        "unknown"
      }
    }

    @JvmStatic
    fun getOperatorName(context: Context): String {
      // A missing TelephonyManager is treated like an empty operator name.
      val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
      var simOperatorName: String? = manager?.simOperatorName
      if (simOperatorName.isNullOrEmpty()) {
        simOperatorName = "unknown"
      }
      NetUtil.getLogger().log(Log.INFO, TAGUtils.tag(), "simOperatorName=" + simOperatorName)
      return simOperatorName
    }

    @JvmStatic
    fun getWifiSSID(context: Context): String {
      val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
      val wifiInfo = wifiManager?.connectionInfo
      var ssid = wifiInfo?.ssid ?: "unknown"
      // Any SSID containing "unknown", including a placeholder of that form, collapses to the
      // plain "unknown".
      if (ssid.isEmpty() || ssid.contains("unknown")) {
        ssid = "unknown"
      }
      // Strips the surrounding quotes, so "\"Home\"" becomes Home.
      if (ssid.contains("\"")) {
        ssid = ssid.replace("\"", "")
      }
      NetUtil.getLogger().log(Log.DEBUG, TAGUtils.tag(), "wifiInfo=" + wifiInfo?.toString())
      NetUtil.getLogger().log(Log.INFO, TAGUtils.tag(), "SSID=" + ssid)
      return ssid
    }

    /**
     * 检查网络是否可用
     * 返回false: 1.飞行模式  2.无网络
     */
    @JvmStatic
    fun isNetWorkAvailable(context: Context): Boolean {
      // A null active network, or one that is not yet connected, gives false.
      val connectivityManager: ConnectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      val networkInfo = connectivityManager.activeNetworkInfo
      return networkInfo?.isConnected ?: false
    }

    @JvmStatic
    fun isWifi(context: Context): Boolean {
      val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      // Below API 23 the legacy network type is checked; from 23 on, the transports of the active
      // network are checked.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        val activeNetworkInfo = cm.activeNetworkInfo
        if (activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI) {
          NetUtil.getLogger().log(Log.DEBUG, TAGUtils.tag(), "SDK_IN<23. iswifi=true")
          return true
        }
      } else {
        val network = cm.activeNetwork
        if (network != null) {
          val networkCapabilities = cm.getNetworkCapabilities(network)
          if (networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            NetUtil.getLogger().log(Log.DEBUG, TAGUtils.tag(), "SDK_IN>=23. iswifi=true")
            return true
          }
        }
      }
      // Reached for any network that is not Wi-Fi, or when there is no network at all.
      NetUtil.getLogger().log(Log.DEBUG, TAGUtils.tag(), "] iswifi=false")
      return false
    }
  }
}
