package com.dorvinia.lizhifm.quasafen.remote

/**
 * Part of the QuasaFen long-link engine's client API (stand-in, see QuasaFenSvcProxy): asked to
 * authenticate the long link with the stored session; it answers through setAuthStatus. Written
 * from its callers.
 */
interface IAuthHandler {
    fun doAuth(needAuth: Boolean)
}
