package com.zentezo.component.auth.base.utils

import android.content.Context
import java.io.IOException

object AssetReader {
    fun readAsset(context: Context, fileName: String?): String? {
        // Only a null fileName returns "{}"; a failed open returns whatever was read so far,
        // possibly "".
        var result = "{}"
        if (fileName != null) {
            val buffer = StringBuilder()
            try {
                val stream = context.assets.open(fileName)
                val table = ByteArray(2048)
                var nleft = 0
                // Reads in 2048-byte chunks until read returns -1.
                while (stream.read(table).also { nleft = it } > 0) {
                    // Each chunk is decoded on its own with the platform charset, so a multi-byte
                    // character split across chunks can be garbled.
                    buffer.append(String(table, 0, nleft))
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
