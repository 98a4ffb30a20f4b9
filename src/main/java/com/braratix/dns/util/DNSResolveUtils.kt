/*
 * Builds DNS query addresses and helper checks for resolving host names through local DNS, HTTP
 * DNS and UDP DNS. getDNSUrl combines a ResolveMethod and an IPv6 flag with the prefixes below to
 * produce either a full HTTP query URL or, for UDP methods, a bare server address. getAddr turns
 * resolved IP strings into InetAddress objects, and all coroutine work shares one supervisor
 * context with a logging handler.
 */
package com.braratix.dns.util

import com.zentezo.component.basetool.common.StringUtils2
import com.braratix.dns.resolve.method.ResolveMethod
import com.dorvinia.socket.network.util.IPUtils
import com.dorvinia.socket.network.util.LogUtils
import com.dorvinia.socket.network.util.NetUtil
import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob

object DNSResolveUtils {

    val RESOLVE_SUCCESS = 0
    val RESOLVE_FALURE = -1
    //解析的方式
    val LOCAL = "LOCAL"          //localDns
    val TENCENT = "TENCENT.HTTP"//腾讯HTTPDNS
    val ALI = "ALI.HTTP"        //阿里HTTPDNS
    val GOOGLE = "GOOGLE.HTTP"   //谷歌HTTPDNS
    val OOF = "OOF.UDP"
    val ALI_UDP = "ALI.UDP"     //阿里DNS的UDP服务
    val GOOGLEUDP = "GOOGLE.UDP"  //谷歌DNS的UDP服务


    /**
     * These are getters, so each read calls httpDnsServer again; with the property unset the
     * result is just "/d?dn=" with no host part.
     */
    val DNSPOD get() = httpDnsServer() + "/d?dn="
    val TENCENTDNS get() = httpDnsServer() + "/d?ttl=1&type=A&dn="   // type=A为请求IPV4  type=AAAA为请求IPV6
    val TENCENTDNS_AAAA get() = httpDnsServer() + "/d?ttl=1&type=AAAA&dn="

    /** The HTTP DNS server (its d?dn= queries): the setting "squeak.httpdns" (scheme://host:port); none when unset. */
    fun httpDnsServer(): String = System.getProperty("squeak.httpdns", "")

    val GOOGLEDNS = "https://dns.google/resolve?name="
    val PUBLICDNS = "https://dns.alidns.com/resolve?type=1&name="//阿里dns,type=1请求ipv4,type=28请求ipv6
    val PUBLICDNS_AAAA = "https://dns.alidns.com/resolve?type=28&name="

    val GOOGLE_DNS_SUFFIX = "&type=a&do=1"
    val GOOGLE_DNS_SUFFIX_AAAA = "&type=aaaa&do=1"

    val PUBLIC_DNS_SERVER_ADDRESS = "223.5.5.5"
    val PUBLIC_DNS_SERVER_ADDRESS_AAAA = "2400:3200::1"

    val GOOGLE_UDP_SERVR = "8.8.8.8"
    val GOOGLE_UDP_SERVR_AAAA = "2001:4860:4860::8888"

    //协程的监听
    val mCoHandler = CoroutineExceptionHandler { _, e ->
        NetUtil.warn(NetUtil.getLogger(), "解析发生异常CoroutineException:${e.message}")
        LogUtils.error("QUASAFEN_DNS", e)
    }

    //协程的上下文
    val coroutineContext = SupervisorJob() + mCoHandler

    //协程解析DNS的超时时间
    val DEFAULT_TIMEOUT: Long
        get() = 10000  // 默认超时时间



    fun isIp(host: String): Boolean {
        return IPUtils.isIpv4(host) || IPUtils.isIpv6(host)
    }

    /**
     * 检测指定host是否域名
     */
    fun isDomain(host: String): Boolean {
        // Trims every character up to space, then needs at least one dot-ended label of two or
        // more characters, so "ab.com" matches and "a.com" does not; text after the last dot may
        // be anything without a space.
        return host.trim { it <= ' ' }.matches("^([a-zA-Z\\d][a-zA-Z\\d\\-_]+\\.)+[a-zA-Z\\d\\-_][^ ]*\$".toRegex())
    }

    /**
     * DNSPod 查询地址
     */
    fun getDnsPodUrl(host: String): String {
        var url = DNSPOD
        // An empty host returns the bare prefix unchanged.
        if (!StringUtils2.isEmpty(host)) {
            url += host
        }
        return url
    }

    /**
     * 获取解析请求的地址,ipv6为true时取ipv6的地址
     */
    fun getDNSUrl(method: ResolveMethod, host: String, ipv6: Boolean): String {
        // Methods without a branch, such as local resolution, keep this empty string.
        var dnsUrl = ""
        when (method) {
            ResolveMethod.TENCENT_HTTP -> {
                dnsUrl = if (ipv6) "$TENCENTDNS_AAAA$host"
                else TENCENTDNS + host

            }
            ResolveMethod.ALI_HTTP -> {
                dnsUrl = if (ipv6) PUBLICDNS_AAAA + host
                else PUBLICDNS + host
            }

            ResolveMethod.GOOGLE_HTTP -> {
                dnsUrl = if (ipv6) {
                    GOOGLEDNS + host + GOOGLE_DNS_SUFFIX_AAAA
                } else {
                    GOOGLEDNS + host + GOOGLE_DNS_SUFFIX
                }
            }
            // The UDP methods yield a server address to query, not a URL.
            ResolveMethod.GOOGLE_UDP -> {
                dnsUrl = if (ipv6) GOOGLE_UDP_SERVR_AAAA else GOOGLE_UDP_SERVR
            }
            ResolveMethod.ALI_UDP -> {
                dnsUrl = if (ipv6) PUBLIC_DNS_SERVER_ADDRESS_AAAA else PUBLIC_DNS_SERVER_ADDRESS
            }
            else -> {}
        }
        return dnsUrl

    }

    /**
     *  返回 1 为ipv4, 28 为ipv6, 0 为其他
     */
    fun getIpType(host: String): Int {
        // The values follow DNS record types, A being 1 and AAAA 28, and IPv4 is tested first.
        return when {
            IPUtils.isIpv4(host) -> {
                1
            }
            IPUtils.isIpv6(host) -> {
                28
            }
            else -> {
                0
            }
        }
    }

    @Throws(UnknownHostException::class)
    fun getAddr(domain: String, ipList: List<String>?): List<InetAddress> {
        val inetAddressList = mutableListOf<InetAddress>()
        // A null list gives an empty result, and strings that are neither IPv4 nor IPv6 are
        // skipped.
        ipList?.forEach {
            if (IPUtils.isIpv4(it)) {
                val ipV4 = InetAddress.getByAddress(
                    domain,
                    ByteArray(4).also { bytes ->
                        it.split(".").forEachIndexed { pos, part ->
                            bytes[pos] = part.toInt().toByte()
                        }
                    })
                inetAddressList.add(ipV4)
            } else if (IPUtils.isIpv6(it)) {
                val inetAddress = if (it.startsWith("[") && it.endsWith("]")) {
                    // A bracketed form like "[::1]" is decoded between offsets 1 and length - 1,
                    // leaving out the brackets.
                    InetAddressUtil.decodeIpv6(it, 1, it.length - 1)
                } else {
                    InetAddressUtil.decodeIpv6(it, 0, it.length)
                }
                if (inetAddress != null) {
                    inetAddressList.add(inetAddress)
                } else {
                    // A failed IPv6 decode ends the loop, returning only the addresses gathered
                    // before it.
                    return inetAddressList
                }
            }

        }
        return inetAddressList
    }

}
