package com.dorvinia.lizhifm.weaknetwork.stn

import com.dorvinia.lizhifm.quasafen.remote.OnExitWeakNetworkRunnable
import com.dorvinia.lizhifm.quasafen.remote.OnWeakNetStateRunnable
import com.dorvinia.socket.network.util.NetUtil
import java.util.concurrent.Executors

/**
 * Weak-network detection from what the network code sees: packets read on the long link
 * (QuasaFenRecord), long-link connects (ConnectEngine) and short-link tasks (ShortLinkTaskManager).
 * WEAK_COUNT bad events in a row (a failure, or one slower than SLOW_MS) enter the weak state;
 * the next good event leaves it. Each change goes to QuasaFenSvcProxy's weak-network listener.
 * Reasons: 1 packet, 2 connect, 3 task.
 */
object WeakNetworkLogic {
    private const val SLOW_MS = 3000
    private const val WEAK_COUNT = 3

    private val notifier = Executors.newSingleThreadExecutor { r -> Thread(r, "WeakNetworkLogic").apply { isDaemon = true } }
    private var badCount = 0
    private var isWeak = false
    private var hasEntered = false
    private var weakSince = 0L
    private var weakReason = 0

    /** A long-link packet read: the first packet of a response or a later part, and its time. */
    @JvmStatic
    fun onPkgEvent(isFirstPkg: Boolean, costMs: Int) {
        onEvent(costMs < SLOW_MS, 1)
    }

    /** A long-link connect, its time and the index of the address in the router list. */
    @JvmStatic
    fun onConnectEvent(success: Boolean, costMs: Int, index: Int) {
        onEvent(success && costMs < SLOW_MS, 2)
    }

    /** A short-link task: whether it succeeded, whether it went to the first host, its time. */
    @JvmStatic
    fun onTaskEvent(success: Boolean, isFirstHost: Boolean, rtt: Int) {
        onEvent(success && rtt < SLOW_MS, 3)
    }

    @Synchronized
    private fun onEvent(good: Boolean, reason: Int) {
        if (good) {
            badCount = 0
            if (isWeak) {
                isWeak = false
                val duration = NetUtil.now() - weakSince
                NetUtil.info(NetUtil.logger, "WeakNetworkLogic exit weak network, reason=$weakReason, duration=$duration")
                notifier.execute(OnExitWeakNetworkRunnable(weakReason, duration))
            }
            return
        }
        badCount++
        if (!isWeak && badCount >= WEAK_COUNT) {
            isWeak = true
            val firstEnter = !hasEntered
            hasEntered = true
            weakSince = NetUtil.now()
            weakReason = reason
            NetUtil.info(NetUtil.logger, "WeakNetworkLogic enter weak network, reason=$reason, first=$firstEnter")
            notifier.execute(OnWeakNetStateRunnable(true, firstEnter, 0L, reason))
        }
    }
}
