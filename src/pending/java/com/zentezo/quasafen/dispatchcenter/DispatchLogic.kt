package com.zentezo.quasafen.dispatchcenter

import com.zentezo.quasafen.dispatchcenter.cache.Exclude
import com.dorvinia.socket.network.util.LogUtils
import java.net.URI

internal object DispatchLogic {
    private const val FAIL_THRESHOLD = 8
    private const val MAX_INTERVAL_SECONDS = 60

    private val TAG = "QUASAFEN_DISPATCH.DispatchLogic"

    private fun excludeHost(appId: String, host: String) {
        try {
            // Hosts with other schemes, or no scheme, are ignored; unparsable hosts only get
            // logged.
            when (URI(host).scheme) {
                "http", "https" -> Exclude.addHttpExcluded(appId, host)
                "ws", "wss" -> Exclude.addWSExcluded(appId, host)
            }
        } catch (e: Exception) {
            LogUtils.error(TAG, e)
        }
    }

    internal var failCount = 0

    // Backoff of (2^n - 1) * 5 seconds, capped at MAX_INTERVAL_SECONDS, returned in milliseconds
    internal fun getInterval(failCount: Int): Long {
        // failCount 0 gives 0 ms, 1 gives 5 s, 2 gives 15 s, 3 gives 35 s, 4 gives 75 s capped to
        // 60 s, so every higher count also waits 60 s.
        val currentInterval = ((Math.pow(2.0, failCount.toDouble()) - 1).toInt() * 5).coerceAtMost(MAX_INTERVAL_SECONDS)

        LogUtils.info(TAG, "getInterval() currentInterval:$currentInterval")

        return currentInterval * 1000L
    }

    // The listed codes do not count as failures; after FAIL_THRESHOLD failures in a row the hosts are excluded
    @JvmName("onTaskEvent2")
    internal fun onTaskEvent(success: Boolean, appId: String, hosts: List<String>, code: Int): Boolean {
        // Any success or listed code resets the streak, so only consecutive unlisted failures
        // reach the threshold.
        failCount = if (!success && (code !in arrayOf(200, 404, 501, 503, 513))) ++failCount else 0

        // Returns false until the streak reaches FAIL_THRESHOLD.
        if (failCount < FAIL_THRESHOLD) return false

        hosts.forEach { host ->
            excludeHost(appId, host)
        }

        DispatchCenterMgr.getInstance().requestDispatchCenter(appId)
        // Reset after requesting, so the next exclusion needs another full run of failures.
        failCount = 0

        LogUtils.info(TAG, "onTaskEvent() requestDispatchCenter ,because $FAIL_THRESHOLD requests fail")

        return true
    }
}
