/*
 * Runs a ping to dest through the Ping helper and turns each reply time into an entry of a
 * ProbeBean. A null result or an empty reply list becomes three entries equal to timeout, so an
 * unreachable host still yields a cost list for scoring.
 */
package com.braratix.dns.sonar.ping

import com.zentezo.quasafen.sonar.Ping
import com.braratix.dns.sonar.IProbe
import com.braratix.dns.sonar.bean.ProbeBean
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.TAGUtils

internal class PingProbe : IProbe {

    /**
     * One Ping instance is held per probe object and reused across execute calls.
     */
    private var ping = Ping()

    override fun execute(
        dest: String,
        port: Int,
        ping_count: Int,
        interval: Long,
        timeout: Int,
        packet_size: Int
    ): ProbeBean? {
        // The per-probe timeout is multiplied by the count, then integer-divided by 1000; for
        // example, timeout 2000 and count 3 give 6.
        val timeoutMs = timeout * ping_count / 1000
        val pingResult = ping.ping(ping_count, interval, timeoutMs, dest, packet_size)
        pingResult?.let {
            val probeCost = mutableListOf<Double>()
            // No reply items means nothing answered, so each of the three slots is charged the
            // full timeout.
            if (it.items.isNullOrEmpty()) {
                val timeoutCost = timeout.toDouble()
                return ProbeBean(dest, listOf(timeoutCost, timeoutCost, timeoutCost))
            }
            it.items?.forEach { pingItem ->
                probeCost.add(pingItem.time)
            }
            NetUtil.getLogger().i(TAGUtils.tag("QUASAFEN_DNS"), "$dest is ping completed.  ping_count=$ping_count, timeout=$timeout, probeCost=$probeCost")
            return ProbeBean(dest, probeCost)
        }
        // Reached only when ping returned null; this is the same three-timeout fallback as the
        // empty case.
        val timeoutCost = timeout.toDouble()
        return ProbeBean(dest, listOf(timeoutCost, timeoutCost, timeoutCost))
    }

}
