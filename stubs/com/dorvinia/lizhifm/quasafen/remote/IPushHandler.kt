package com.dorvinia.lizhifm.quasafen.remote

/**
 * Part of the QuasaFen long-link engine's client API (stand-in, see QuasaFenSvcProxy): takes the
 * pushes the server sends over the long link. Written from its callers.
 */
interface IPushHandler {
    fun process(message: PushMessage)
}
