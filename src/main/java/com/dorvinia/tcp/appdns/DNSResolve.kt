package com.dorvinia.tcp.appdns

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress
import com.dorvinia.socket.network.util.NetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.json.JSONObject

/**
 * Resolves the TCP router hosts (ProxyManager.queryTcpRouter): one array of router addresses
 * (type 0) a host, each host on its ports.
 */
object DNSResolve {

    fun resolveDNSMul(hosts: Array<String>, ports: IntArray, report: JSONObject): Flow<Array<InAddress>> {
        return hosts.asFlow()
            .map { host ->
                val addrs = InAddress.parse2Addr(host, ports, false, null) ?: InAddress.EMPTY_ADDR
                NetUtil.info(NetUtil.logger, "resolveDNSMul host=$host, count=${addrs.size}, transactionId=${report.optLong("transactionId", -1L)}")
                addrs
            }
            .flowOn(Dispatchers.IO)
    }
}
