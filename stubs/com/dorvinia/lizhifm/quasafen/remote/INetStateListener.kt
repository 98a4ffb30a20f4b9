package com.dorvinia.lizhifm.quasafen.remote

/**
 * Part of the QuasaFen long-link engine's client API (stand-in, see QuasaFenSvcProxy): told of the
 * long link's state changes (2: connected). Written from its callers.
 */
interface INetStateListener {
    fun onNetState(state: Int, msg: String?)
}
