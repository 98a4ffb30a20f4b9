package com.dorvinia.lizhifm.quasafen.network

/**
 * A push the long link carries in a header-op packet: the packet's op that marks this kind, and
 * its body, which parseData reads into the model's fields (false when it is too short or
 * unreadable).
 */
abstract class BasePushModel(val data: ByteArray) {

    abstract val headerOp: Int

    abstract fun parseData(data: ByteArray): Boolean
}
