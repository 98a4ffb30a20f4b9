package com.zentezo.component.share.lzsharebase.utils

import android.content.Context
import java.io.IOException
import java.io.InputStream

object AssetReader {

    /**
     * A missing file or read error is logged and yields whatever was read so far, possibly an
     * empty string.
     */
    fun readAsset(context: Context, fileName: String?): String {
        val sb = StringBuilder()
        try {
            val inputStream: InputStream = context.assets.open(fileName!!)
            val buf = ByteArray(2048)
            var len: Int
            // Reads in 2048-byte chunks until read returns -1 at end of stream.
            while (inputStream.read(buf).also { len = it } > 0) {
                // Each chunk is decoded on its own with the default charset, so a multi-byte
                // character split across a chunk boundary comes out garbled.
                sb.append(String(buf, 0, len))
            }
            inputStream.close()
        } catch (e: IOException) {
            ShareLogger.errorCause(e)
        }
        return sb.toString()
    }
}
