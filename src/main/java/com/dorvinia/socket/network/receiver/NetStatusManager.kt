/*
 * Turns Android network callbacks into notifications for registered listeners. The listener queue
 * and the last known network type live in the companion object, so every instance shares them.
 * Only onCapabilitiesChanged updates the type. onAvailable hands the stored type to each listener,
 * onLost notifies them without a type, and onUnavailable notifies nobody.
 */
package com.dorvinia.socket.network.receiver

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.TAGUtils
import java.util.concurrent.ConcurrentLinkedQueue

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class NetStatusManager : ConnectivityManager.NetworkCallback() {

    companion object {
        /**
         * A concurrent queue lets callbacks iterate while other threads add or remove listeners,
         * and iteration never throws. Duplicates are kept, so a listener added twice is notified
         * twice.
         */
        private var listeners = ConcurrentLinkedQueue<NetStatusListener>()
        /**
         * Starts as OTHER and keeps its last value after a loss, so it holds the latest validated
         * capabilities seen rather than necessarily those of the network being reported.
         */
        private var type: NetType = NetType.OTHER

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun addListener(listener: NetStatusListener) {
            BlockTracer2.start(30635)
            NetUtil.logger.log(3, TAGUtils.tag(), "listener=$listener")
            listeners.add(listener)
            BlockTracer2.end(30635)
        }

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        fun removeListener(listener: NetStatusListener) {
            BlockTracer2.start(30636)
            listeners.remove(listener)
            BlockTracer2.end(30636)
        }
    }

    override fun onAvailable(network: Network) {
        BlockTracer2.start(30690)

        super.onAvailable(network)
        // The type comes from earlier capability callbacks. If none has been validated yet,
        // listeners receive OTHER.
        for (listener in listeners) {
            listener.onAvailable(type)
        }
        NetUtil.logger.log(3, TAGUtils.tag(), "net connect success! 网络已连接")
        BlockTracer2.end(30690)
    }

    override fun onUnavailable() {
        BlockTracer2.start(30698)

        super.onUnavailable()
        BlockTracer2.end(30698)
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        BlockTracer2.start(30696)

        super.onCapabilitiesChanged(network, networkCapabilities)
        NetUtil.logger.log(3, TAGUtils.tag(), "net status change! 网络连接改变")

        // Unvalidated capability changes leave the type as it was, so a network that never
        // validates does not change what onAvailable reports.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        ) {
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
            ) {
                type = NetType.WIFI
                NetUtil.logger.log(3, TAGUtils.tag(), "net change! current is wifi.")
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            ) {
                // Ethernet is grouped with cellular under CELLULAR.
                type = NetType.CELLULAR
                NetUtil.logger.log(
                    3,
                    TAGUtils.tag(),
                    "net change! current is mobile network."
                )
            } else {
                type = NetType.OTHER
                NetUtil.logger.log(3, TAGUtils.tag(), "net change! current is unknown type.")
            }
        }
        BlockTracer2.end(30696)
    }

    override fun onLost(network: Network) {
        BlockTracer2.start(30693)

        super.onLost(network)
        // The type is not reset here, so the next onAvailable reports the lost network's type
        // until new validated capabilities arrive.
        for (listener in listeners) {
            listener.onLost()
        }
        NetUtil.logger.log(3, TAGUtils.tag(), "net disconnect! 网络已断开连接")
        BlockTracer2.end(30693)
    }
}
