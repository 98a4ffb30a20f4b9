package com.dorvinia.socket.network.receiver

/** Told by NetStatusManager when a network comes up (with the last known type) or is lost. */
interface NetStatusListener {
    fun onAvailable(type: NetType)

    fun onLost()
}
