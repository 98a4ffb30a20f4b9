package com.braratix.dns

import com.braratix.dns.resolve.method.ResolveFactory
import com.braratix.dns.resolve.method.ResolveMethod
import com.braratix.dns.util.ConfigUtils
import com.braratix.dns.util.DNSResolveUtils
import com.dorvinia.socket.network.util.NetUtil
import com.dorvinia.socket.network.util.TAGUtils
import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking

/**
 * The app's DNS: a host name is resolved by the configured methods in order (ConfigUtils'
 * resolve mode; the system resolver when none is set), the first that finds addresses wins, and
 * the system resolver is the last resort. An ip literal is given back as it is.
 */
object DnsManager {

    /**
     * The wheel's settings (the dns config block): the resolve methods (null: the configured
     * ones), the shortest and longest re-resolve interval in seconds and the probe threshold.
     */
    data class DnsConfig(
        val methods: MutableList<ResolveMethod>?,
        val minInterval: Int,
        val maxInterval: Int,
        val threshold: Int
    )

    @JvmStatic
    @Throws(UnknownHostException::class)
    fun lookup(hostname: String): List<InetAddress> {
        if (DNSResolveUtils.isIp(hostname)) {
            return listOf(InetAddress.getByName(hostname))
        }
        val methods = ConfigUtils.getResolveMode() ?: listOf(ResolveMethod.LOCAL)
        for (method in methods) {
            try {
                val records = runBlocking { ResolveFactory.getResolve(method).queryIPs(hostname, method, false) }
                if (records.isNotEmpty()) {
                    return records.sorted().map { InetAddress.getByName(it.ip) }
                }
            } catch (e: Exception) {
                NetUtil.logger.log(5, TAGUtils.tag("QUASAFEN_DNS"), "lookup() $hostname by $method failed: $e")
            }
        }
        return InetAddress.getAllByName(hostname).toList()
    }
}
