/*
 * Tracks whether the device has a usable network and pushes each change to registered listener
 * lambdas. The first call to registerNetWatcherInternal reads the current state once, then
 * subscribes to platform updates: a default-network callback on API 26+, a callback for all
 * networks on API 21–25, or a connectivity broadcast below that. Every update writes the shared
 * connected flag first and then invokes each listener in turn.
 */
package com.zentezo.component.basetool.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import java.util.concurrent.CopyOnWriteArrayList

object NetStateWatcher {
    private var inited = false
    /**
     * Starts true, so isConnected reports connected until registerNetWatcherInternal has run.
     */
    private var connected: Boolean = true
    /**
     * Copy-on-write lets listeners be added or removed while a notification loop is iterating.
     */
    private val netWatcherList: CopyOnWriteArrayList<(net: Boolean) -> Unit> by lazy {
        CopyOnWriteArrayList()
    }

    @JvmStatic
    fun addNetStateWatcher(onChange: (net: Boolean) -> Unit) {
        netWatcherList.add(onChange)
    }

    @JvmStatic
    fun removeNetStateWatcher(onChange: (net: Boolean) -> Unit) {
        // Removal matches by equality, so pass the same lambda instance that was added.
        netWatcherList.remove(onChange)
    }

    fun isConnected(): Boolean {
        return connected
    }

    fun registerNetWatcherInternal(context: Context) {
        // Only the first call proceeds past this check; any later call returns at once.
        val alreadyInited = synchronized(inited) {
            if (!inited) {
                inited = true
                false
            } else {
                true
            }
        }
        if (alreadyInited) {
            return
        }
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        connected = activeNetworkInfo?.isAvailable ?: false

        val sdk = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.O) {
            connectivityManager.registerDefaultNetworkCallback(NetStateCallback())
        } else if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            val networkRequest = NetworkRequest.Builder().build()
            connectivityManager.registerNetworkCallback(networkRequest, NetStateCallback())
        } else {
            val intentFilter = IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Re-queries the active network instead of reading the broadcast's extras.
                    val connectInfo = connectivityManager.activeNetworkInfo
                    val connect = connectInfo?.isAvailable ?: false
                    connected = connect
                    netWatcherList.forEach { it(connect) }
                }
            }
            context.registerReceiver(receiver, intentFilter)
        }
    }

    /**
     * Each callback reports true on onAvailable and false on onLost, without checking which
     * network changed.
     */
    class NetStateCallback internal constructor() : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            connected = true
            netWatcherList.forEach { it(true) }
        }

        override fun onLost(network: Network) {
            connected = false
            netWatcherList.forEach { it(false) }
        }
    }
}
