package com.dorvinia.lizhifm.quasafen.proxycheck

/** One app proxy that the proxy check connected to: its address, port, protocol version and host name. */
data class ProxyConnectKey(val host: String, val port: Int, val ver: Int, val hostName: String)
