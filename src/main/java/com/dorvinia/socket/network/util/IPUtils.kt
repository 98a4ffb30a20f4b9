package com.dorvinia.socket.network.util

import java.net.Inet6Address
import java.net.InetAddress

/**
 * Tells whether a text is a literal IPv4 address (four dotted numbers 0..255) or a literal IPv6
 * address (hex groups with colons, optionally with a zone after %); never looks a name up.
 */
class IPUtils {
    companion object {
        private val IPV4 = Regex("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$")
        private val IPV6_CHARS = Regex("^[0-9a-fA-F:.]+(%[\\w.]+)?$")

        fun isIpv4(ip: String?): Boolean = ip != null && IPV4.matches(ip)

        fun isIpv6(ip: String?): Boolean {
            if (ip == null || !ip.contains(':') || !IPV6_CHARS.matches(ip)) return false
            return try {
                InetAddress.getByName(ip) is Inet6Address
            } catch (e: Exception) {
                false
            }
        }
    }
}
