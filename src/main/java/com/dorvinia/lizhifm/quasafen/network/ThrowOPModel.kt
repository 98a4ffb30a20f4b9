/*
 * Decodes a push payload made of two big-endian 16-bit fields into read-only properties, sequence
 * first and op second, and reports success as a boolean.
 */
package com.dorvinia.lizhifm.quasafen.network

import com.dorvinia.socket.network.util.NetUtil

import java.io.ByteArrayInputStream
import java.io.DataInputStream

class ThrowOPModel(data: ByteArray) : BasePushModel(data) {
    var op: Int = 0
        private set
    var seq: Int = 0
        private set

    companion object {
        val PUSH_THROWOP_DATA_LEN = 4 // 协议传入的data只有2个字段，无版本号等信息

    }

    override val headerOp: Int
        get() = 32256

    /**
     * Needs at least 4 bytes, and any extra bytes are ignored. readShort sign-extends, so bytes FF
     * FF give seq -1, not 65535. A read failure is logged and yields false.
     */
    override fun parseData(data: ByteArray): Boolean {
        try {
            if (data.size >= PUSH_THROWOP_DATA_LEN) {
                var ds = DataInputStream(ByteArrayInputStream(data))
                seq = (ds.readShort().toInt())
                op = (ds.readShort().toInt())
                return true
            }
        } catch (e: Exception) {
            NetUtil.info(NetUtil.logger, "parseData,message is " + e.message)
        }
        return false
    }

    override fun toString(): String {
        return "ThrowOPModel{" +
                "taskId=" + seq +
                ", cmdId=" + op +
                '}'
    }
}
