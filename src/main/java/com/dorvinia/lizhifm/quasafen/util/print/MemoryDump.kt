package com.dorvinia.lizhifm.quasafen.util.print

/**
 * Hex text of part of a buffer, for the connection validators' error messages (ChannelRegValidator,
 * NoopValidator, QueryValidator): at most length bytes from offset, two hex digits each, space
 * separated, then the whole buffer's size when bytes were left out.
 */
object MemoryDump {

    @JvmStatic
    fun dumpHex(buffer: ByteArray?, offset: Int, length: Int): String {
        if (buffer == null) {
            return "null"
        }
        val start = offset.coerceIn(0, buffer.size)
        val end = (start + length.coerceAtLeast(0)).coerceAtMost(buffer.size)
        val sb = StringBuilder()
        for (i in start until end) {
            if (i > start) {
                sb.append(' ')
            }
            sb.append(String.format("%02x", buffer[i].toInt() and 0xff))
        }
        if (end - start < buffer.size) {
            sb.append(" ... (").append(buffer.size).append(" bytes)")
        }
        return sb.toString()
    }
}
