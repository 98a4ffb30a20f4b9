/*
 * Calls action on connectivity changes and picks the mechanism by API level: the default-network
 * callback from API 26, a callback for any network from API 21, and the CONNECTIVITY_ACTION
 * broadcast below that.
 */
package com.zentezo.component.cloudconfig.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build

@Suppress("DEPRECATION")
fun onNetWorkChange(context: Context, action: () -> Unit) {
    val connectivityManager = context.getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager
    // 设置网络监视器
    val networkCallback: ConnectivityManager.NetworkCallback? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        object : ConnectivityManager.NetworkCallback() {
            //网络连接成功时回调
            private var isFirst = true
            override fun onAvailable(network: Network) {
                // The system calls onAvailable right after registration when a network is already
                // up; skipping the first call leaves only later connections to trigger action.
                if (isFirst) {
                    // 第一次进来不回调
                    isFirst = false
                    return
                }
                action.invoke()
            }
        }
    } else {
        null
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        connectivityManager.registerDefaultNetworkCallback(networkCallback!!)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val request: NetworkRequest = NetworkRequest.Builder().build()
        connectivityManager.registerNetworkCallback(request, networkCallback!!)
    } else {
        //注册网络变化广播
        val filter = IntentFilter()
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // This path has no first-event filter, so the sticky broadcast delivered at registration
        // can run action straight away.
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                action.invoke()
            }
        }, filter)
    }

}
