package com.dorvinia.socket.network.receiver

/** The kind of a validated network NetStatusManager last saw. */
enum class NetType {
    WIFI,
    CELLULAR,
    OTHER
}
