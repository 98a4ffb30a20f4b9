package com.zentezo.component.auth.base.utils

import android.content.Context
import java.io.IOException
import java.io.InputStreamReader

object AssetReader {
    fun readAsset(context: Context, fileName: String?): String? {
        // Only a null fileName returns "{}"; a failed open returns whatever was read so far,
        // possibly "".
        var result = "{}"
        if (fileName != null) {
            val buffer = StringBuilder()
            try {
                val stream = context.assets.open(fileName)
                val reader = InputStreamReader(stream)
                val table = CharArray(2048)
                var nleft = 0
                // Reads in 2048-char chunks until read returns -1.
                while (reader.read(table).also { nleft = it } > 0) {
                    // The reader decodes with the platform charset and keeps multi-byte
                    // characters whole across chunk boundaries.
                    buffer.append(table, 0, nleft)
                }
                // Reached only when no IOException is thrown; on error the stream is left open.
                stream.close()
            } catch (e: IOException) {
                AuthLog.logError(e)
            }
            result = buffer.toString()
        }
        return result
    }
}
