/*
 * Resolves hosts through HTTP DNS or through a supplied connection, then broadcasts the resolved
 * map to the app. queryHttpDns builds a host-to-addresses map, which sendDnsData logs and sends.
 * queryHttpProxy flattens the addresses of several hosts into one array without duplicates. The
 * object holds no state beyond its logger.
 */
package com.dorvinia.lizhifm.quasafen.proxycheck

import android.content.Intent

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress
import com.dorvinia.lizhifm.quasafen.util.ITHttpUtils
import com.dorvinia.socket.network.util.ApplicationUtils
import com.dorvinia.socket.network.util.NetUtil

import java.net.InetAddress

import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object ProxyCheck {
    val logger: Logger = LoggerFactory.getLogger("quasafen")

    suspend fun queryHttpDns(httpAppdns: Array<String>): MutableMap<String, Array<InetAddress>> {
        val map = LinkedHashMap<String, Array<InetAddress>>()
        for (dnsProxyHost in httpAppdns) {
            val unpack = JSONObject()
            // host part of the URL: text between "//" and the next "/"
            val httpDns = ITHttpUtils.queryHttpDns(dnsProxyHost.substringAfter("//").substringBefore("/"), unpack)
            map[dnsProxyHost] = httpDns
        }
        return map
    }

    suspend fun queryHttpProxy(httpAppdns: Array<String>, iConnection: IConnection?): Array<InAddress> {
        val EMPTY_ADDR = arrayOf<InAddress>()
        val proxyList = ArrayList<InAddress>()
        logger.info("the ProxyList ,start queryHttpProxy")
        // A null connection returns an empty array before any host is queried.
        val queryDnsProxyList =
            iConnection ?: return EMPTY_ADDR

        for (dnsProxyHost in httpAppdns) {
            logger.info("the ProxyList,the host is " + dnsProxyHost)
            val inAddresses = queryDnsProxyList.parse2AppDns(dnsProxyHost, JSONObject(), false, true)
            // Duplicates, judged by InAddress equals, are skipped, so first-seen order is kept.
            // This linear contains check makes the merge quadratic in the number of addresses.
            for (inAddress in inAddresses) {
                if (!proxyList.contains(inAddress)) {
                    proxyList.add(inAddress)
                }
            }
        }
        return proxyList.toTypedArray()
    }

    fun sendDnsData(appdnsMap: MutableMap<String, Array<InetAddress>>) {
        logger.info("the ProxyList  the map is {}", appdnsMap)
        // An empty map sends nothing, so this method never broadcasts an empty result.
        if (!appdnsMap.isEmpty()) {
            val intent = Intent("QUASAFEN_DNSRESOLVE")
            val dnsResolveMap = DNSResolveMap()
            dnsResolveMap.mHttpAppdnsMap = appdnsMap
            for (mutableEntry in appdnsMap) {
                logger.info("the ProxyList,the key is {}", mutableEntry.key)

                for (inetAddress in mutableEntry.value) {
                    logger.info("the ProxyList,the value item  is {}", inetAddress)
                }
            }
            // The whole map travels in the intent under "dns_key"; receivers listen for
            // "QUASAFEN_DNSRESOLVE".
            intent.putExtra("dns_key", dnsResolveMap)
            ApplicationUtils.context.sendBroadcast(intent)
            NetUtil.info(NetUtil.logger, "the ProxyList , send broadcast is success,the mHttpAppdnsMap size is " + appdnsMap.size)
        }
    }
}
