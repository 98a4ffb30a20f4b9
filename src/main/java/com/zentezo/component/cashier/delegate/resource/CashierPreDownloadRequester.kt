/*
 * Fetches remote content through URL streams on the IO dispatcher, either copying it into a file
 * or reading it whole as UTF-8 text. Each suspend function opens its streams inside try/finally
 * and passes them to closeQuietly, so an error while closing never hides an exception from the
 * work itself.
 */
package com.zentezo.component.cashier.delegate.resource

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CashierPreDownloadRequester {

    suspend fun download(
        fileUrl: String,
        dest: File
    ) {
        BlockTracer2.begin(47270)
        withContext(Dispatchers.IO) {
            BlockTracer2.begin(47106)
            var input: InputStream? = null
            var output: FileOutputStream? = null
            try {
                // The old file is deleted and recreated before the connection opens, so a failing
                // URL or network leaves the old content gone and possibly an empty file behind.
                if (dest.exists()) dest.delete()
                dest.parentFile?.mkdirs()
                dest.createNewFile()
                val url = URL(fileUrl)
                input = url.openStream()
                output = FileOutputStream(dest)
                input.copyTo(output)
            } finally {
                closeQuietly(input)
                closeQuietly(output)
                BlockTracer2.end(47106)
            }
        }
        BlockTracer2.end(47270)
    }

    suspend fun readContentFromUrl(strUrl: String): String {
        BlockTracer2.begin(47269)
        val result = withContext(Dispatchers.IO) {
            BlockTracer2.begin(47164)
            var input: InputStream? = null
            try {
                val url = URL(strUrl)
                input = url.openStream()
                // The whole body is read into memory, so its size is bounded only by available
                // heap.
                val byteArray = input.readBytes()
                val content = String(byteArray, charset = Charset.forName("UTF-8"))
                content
            } finally {
                closeQuietly(input)
                BlockTracer2.end(47164)
            }
        }
        BlockTracer2.end(47269)
        return result
    }

    /**
     * Null is accepted because a stream may not have been opened yet, and any Exception from close
     * is swallowed so it cannot replace an exception thrown by the caller's try body.
     */
    private fun closeQuietly(closeable: Closeable?) {
        BlockTracer2.begin(47271)
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
        BlockTracer2.end(47271)
    }

}
