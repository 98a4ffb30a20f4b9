package com.zentezo.component.share.lzsharebase.utils

import android.content.Context
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object AssetReader {

    /**
     * A missing file or read error is logged and yields whatever was read so far, possibly an
     * empty string.
     */
    fun readAsset(context: Context, fileName: String?): String {
        val sb = StringBuilder()
        try {
            val inputStream: InputStream = context.assets.open(fileName!!)
            val reader = InputStreamReader(inputStream)
            val buf = CharArray(2048)
            var len: Int
            // Reads in 2048-char chunks until read returns -1 at end of stream.
            while (reader.read(buf).also { len = it } > 0) {
                // The reader decodes with the default charset and keeps multi-byte
                // characters whole across chunk boundaries.
                sb.append(buf, 0, len)
            }
            inputStream.close()
        } catch (e: IOException) {
            ShareLogger.errorCause(e)
        }
        return sb.toString()
    }
}
