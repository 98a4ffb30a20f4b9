package com.dorvinia.lizhifm.quasafen.proxycheck

/**
 * How the proxy check's connection to one proxy went: whether its token came back, and the
 * token-receive, connect and receive times in ms.
 */
data class ProxyConnectResult(
    val tokenStatus: Boolean,
    val tokenRecvtime: Long,
    val connTime: Long,
    val recvTime: Long
)
