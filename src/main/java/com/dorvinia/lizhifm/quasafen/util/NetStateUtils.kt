/*
 * Tests whether a host answers a single ping by running the system ping command without blocking
 * the coroutine. ping builds and starts the command, then waitFor polls the process in suspended
 * steps of at most 100 ms until it exits or the timeout runs out. The host counts as reachable
 * only when ping exited in time with code 0, and any exception yields false.
 */
package com.dorvinia.lizhifm.quasafen.util

import android.os.Build
import com.dorvinia.socket.network.util.NetUtil
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

object NetStateUtils {

    const val PING_DEFAULT_IP = "www.baidu.com"

    /**
     * 是否ping通
     */
    suspend fun ping(url: String, timeout: Int): Boolean {
        NetUtil.info(NetUtil.logger, "NetStateUtils start ping url=${url}")
        val startTime = NetUtil.now()
        val builder = StringBuilder()
        try {
            // Up to Jelly Bean the full binary path is given; later versions pass the bare command
            // name.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                builder.append("/system/bin/ping -c 1 ")
            } else {
                builder.append("ping -c 1 ")
            }
            builder.append(url)

            val process = Runtime.getRuntime().exec(builder.toString())
            NetUtil.info(NetUtil.logger, "NetStateUtils executePing process = $process")
            if (process == null) return false
            // True only means ping exited within the timeout; the exit code is checked separately
            // below, so an unreachable host does not count as reachable.
            val status = waitFor(process, timeout.toLong(), TimeUnit.MILLISECONDS)
            val endTime = NetUtil.now()
            val useTime = endTime - startTime
            NetUtil.info(NetUtil.logger, "NetStateUtils executePing time = $useTime status= $status")
            if (!status || process.exitValue() != 0) {
                return false
            }
            val time = NetUtil.now() - startTime
            NetUtil.info(NetUtil.logger, "NetStateUtils executePing time = $time status= $status")
            return true
        } catch (e: Exception) {
            NetUtil.info(NetUtil.logger, " ${e.message}")
        }
        return false
    }

    /**
     * Polls the process until it exits or the timeout elapses, suspending between checks.
     */
    @Throws(InterruptedException::class)
    suspend fun waitFor(p: Process, timeout: Long, unit: TimeUnit): Boolean {
        val start = System.nanoTime()
        var rem = unit.toNanos(timeout)

        do {
            try {
                // exitValue throws while the process still runs, so reaching the return means it
                // has already exited.
                p.exitValue()
                return true
            } catch (ex: IllegalThreadStateException) {
                // Waits the remaining time plus 1 ms, capped at 100 ms: with 250 ms left it waits
                // 100, with 40 ms left it waits 41.
                if (rem > 0) delay(Math.min(TimeUnit.NANOSECONDS.toMillis(rem) + 1, 100))
            }
            // Measured from the start, so both delays and checks count against the timeout.
            rem = unit.toNanos(timeout) - (System.nanoTime() - start)
        } while (rem > 0)
        return false
    }
}
