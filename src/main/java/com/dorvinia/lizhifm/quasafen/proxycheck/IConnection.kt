package com.dorvinia.lizhifm.quasafen.proxycheck

import com.dorvinia.lizhifm.quasafen.services.coreservices.connpool.InAddress
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject

/**
 * The long link's way to its servers (com.dorvinia.tcp.proxy.ProxyManager): find the proxy
 * addresses (cache, TCP router, HTTP routers) and connect to them; LongLink collects the
 * connections that startConnect gives.
 */
interface IConnection {
    fun startConnect(): Flow<Connection>

    fun queryProxyList(tcpFirst: Boolean): Flow<Array<InAddress>>

    fun queryTcpRouter(): Flow<Array<InAddress>>

    fun queryHttpRouter(hosts: Array<String>, bak: Boolean): Flow<Array<InAddress>>

    suspend fun parse2AppDns(host: String, reportData: JSONObject, bak: Boolean, proxyCheck: Boolean): Array<InAddress>

    suspend fun connProxy(loop: Int, addr: InAddress): Connection

    suspend fun buildChannelAndGetProxy(loop: Int, addr: InAddress): Connection?

    fun onConnFinish(conn: Connection, addrSet: MutableSet<InAddress>): Boolean

    fun onSaveDnsResult(conn: Connection?, inAddress: InAddress): Array<InAddress>
}
