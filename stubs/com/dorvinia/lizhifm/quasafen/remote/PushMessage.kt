package com.dorvinia.lizhifm.quasafen.remote

/**
 * Part of the QuasaFen long-link engine's client API (stand-in, see QuasaFenSvcProxy): one server
 * push, its command id and body. Written from its callers.
 */
class PushMessage(val cmdId: Int, val buffer: ByteArray?)
