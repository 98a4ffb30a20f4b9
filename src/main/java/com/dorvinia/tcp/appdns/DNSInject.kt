/*
 * Resolves a domain through one of several DNS resolver classes chosen by the ResolveType enum,
 * loading the class by name and calling its queryIPs(String, long) method reflectively. The
 * resolver's Triple of strings, records and addresses is returned as is, and any failure gives
 * three empty arrays. hasInjectDNS only checks whether the resolver interface class is on the
 * classpath.
 */
package com.dorvinia.tcp.appdns

import com.braratix.dns.util.udp.Record
import com.braratix.dns.util.DNSResolveUtils
import com.dorvinia.socket.network.util.NetUtil
import java.net.InetAddress

object DNSInject {

    /**
     * Each constant maps to exactly one resolver class name in dndResolve.
     */
    enum class ResolveType {
        LOCAL,
        DNSPOD,
        PUBLICDNS,
        GOOGLEDNS,
        TELECOM
    }

    fun dndResolve(
        type: ResolveType,
        domain: String,
        timeout: Long = DNSResolveUtils.DEFAULT_TIMEOUT
    ): Triple<Array<String>, Array<Record>, Array<InetAddress>> {

        try {
            // resolver implementations are looked up by reflection; any failure yields an empty result
            var clazz: Class<*>? = null
            when(type) {
                ResolveType.LOCAL -> clazz = Class.forName("com.braratix.dns.impl.LocalResolve")
                ResolveType.DNSPOD -> clazz = Class.forName("com.braratix.dns.impl.PodResolver")
                ResolveType.PUBLICDNS -> clazz = Class.forName("com.braratix.dns.impl.PublicDnsResolve")
                ResolveType.GOOGLEDNS -> clazz = Class.forName("com.braratix.dns.impl.GoogleDnsResolve")
                ResolveType.TELECOM -> clazz = Class.forName("com.braratix.dns.impl.TelecomDnsResolve")
            }
            if (clazz != null) {
                // Long::class.java is the primitive long class, so the resolver must declare a
                // primitive long second parameter; otherwise NoSuchMethodException is caught and
                // an empty Triple is returned.
                val m = clazz.getDeclaredMethod("queryIPs", String::class.java, Long::class.java)
                m.isAccessible = true

                // Needs a no-argument constructor, and a fresh resolver instance is created on
                // every call.
                val dns = clazz.newInstance()
                return m.invoke(dns,domain,timeout) as Triple<Array<String>, Array<Record>, Array<InetAddress>>
            }
            return Triple(emptyArray(), emptyArray(), emptyArray());
        } catch (e: Exception) {
            return Triple(emptyArray(), emptyArray(), emptyArray());
        }
    }

    /**
     * 是否加载了dns组件
     */
    fun hasInjectDNS(): Boolean {
        try {
            // Class.forName throws rather than returning null when the class is missing, so
            // absence reaches the empty catch and yields false.
            val clazz = Class.forName("com.braratix.dns.dnsinterface.IResolverable")
            if (clazz != null) {
                NetUtil.info(NetUtil.getLogger(), " Dns组件加载进来了")
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }
}
