package com.dorvinia.lizhifm.quasafen.remote

/**
 * Part of the QuasaFen long-link engine's client API (stand-in, see QuasaFenSvcProxy): told when
 * the network turns weak (WeakNetworkLogic's findings, through OnWeakNetStateRunnable) and when it
 * recovers (OnExitWeakNetworkRunnable). Written from its callers.
 */
interface IWeakNetWorkListener {
    fun onWeakNetWorkStatus(isWeak: Boolean, isFirstEnter: Boolean, weakDuration: Long, reason: Int)

    fun onExitWeakNetwork(reason: Int, duration: Long)
}
