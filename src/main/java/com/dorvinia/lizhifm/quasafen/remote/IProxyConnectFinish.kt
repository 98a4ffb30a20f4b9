package com.dorvinia.lizhifm.quasafen.remote

/** Told when the proxy check (QuasaFenSvcProxy.startProxyConnect) has finished. */
interface IProxyConnectFinish {
    fun proxyConnectFinish()
}
