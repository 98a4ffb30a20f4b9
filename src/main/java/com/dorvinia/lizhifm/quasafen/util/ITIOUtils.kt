/*
 * Moves bytes through a 1 KiB buffer: copy sends a whole input stream to an output stream and
 * returns the byte count, and toString uses it to collect a stream in memory as UTF-8 text.
 * Neither method closes the streams it is given.
 */
package com.dorvinia.lizhifm.quasafen.util

import com.dorvinia.socket.network.util.NetUtil
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object ITIOUtils {

    private const val DEFAULT_BUFFER_SIZE = 1024 * 1

    @Throws(IOException::class)
    fun copy(inputstream: InputStream, outputstream: OutputStream): Long {
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var n = 0
        var count = 0L
        n = inputstream.read(buffer)
        // read returns -1 at the end of the stream, which ends the loop.
        while (n > 0) {
            outputstream.write(buffer, 0, n)
            count += n.toLong()
            n = inputstream.read(buffer)
        }
        NetUtil.info(NetUtil.logger, "Done copying " + count + " bytes")
        return count
    }

    @Throws(IOException::class)
    fun toString(inputstream: InputStream): String? {
        val byteArrayOutputStream: ByteArrayOutputStream = ByteArrayOutputStream();
        ITIOUtils.copy(inputstream, byteArrayOutputStream);
        // Bytes that are not valid UTF-8 are replaced, not rejected.
        return byteArrayOutputStream.toString("UTF-8");
    }

}
