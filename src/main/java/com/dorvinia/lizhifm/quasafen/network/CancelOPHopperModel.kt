/*
 * Parses a push payload whose body is a single 16-bit value: parseData reads the first two bytes
 * into op, and headerOp always reports the fixed code 0x7E02.
 */
package com.dorvinia.lizhifm.quasafen.network

import com.dorvinia.socket.network.util.NetUtil
import java.io.ByteArrayInputStream
import java.io.DataInputStream

class CancelOPHopperModel(data: ByteArray) : BasePushModel(data) {

    companion object {
        /**
         * Short.SIZE_BYTES is 2, and any bytes after the first two are ignored.
         */
        val PUSH_CANCEL_OPHOPPER_DATA_LEN = Short.SIZE_BYTES
    }

    var op = 0
        private set

    override fun parseData(data: ByteArray): Boolean {
        try {
            if (data.size >= PUSH_CANCEL_OPHOPPER_DATA_LEN) {
                val dis = DataInputStream(ByteArrayInputStream(data))
                // DataInputStream reads big-endian and sign-extends, so 0x01 0x02 gives 258 and
                // 0xFF 0xFF gives -1.
                op = dis.readShort().toInt()
                return true
            }
        } catch (e: Exception) {
            NetUtil.info(NetUtil.logger,"parseData,the message is " + e.message)
        }
        // Data shorter than two bytes, or a failed read, returns false and leaves op unchanged.
        return false
    }

    override val headerOp: Int get() {
        return 0x7E02
    }

    override fun toString(): String {
        return "CancelOPHopperModel{" +
                "cmdId=" + op +
                '}'
    }

}
