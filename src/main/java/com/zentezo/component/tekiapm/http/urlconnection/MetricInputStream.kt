/*
 * Wraps an InputStream so that bytes delivered to the caller are counted. A listener is told when
 * it is attached, and it is told exactly once when reading ends. Reading ends by end of stream, by
 * close, or by a failed read or skip. Each read and skip goes to the wrapped stream, and the count
 * it returns is added to bytesRead, which is the total handed to the listener. The start event
 * fires on assignment, so the listener must be set before reading for it to see anything.
 */
package com.zentezo.component.tekiapm.http.urlconnection

import java.io.IOException
import java.io.InputStream

class MetricInputStream(private val inputStream: InputStream) : InputStream() {
    private var bytesRead: Long = 0
    private var started: Boolean = false
    /**
     * The complete and error paths share this flag, so whichever comes first is the only end
     * event. For example, a read returning -1 followed by close reports completion once.
     */
    private var completed: Boolean = false

    // 设置监听器时即通知开始
    var listener: IStreamListener? = null
        set(value) {
            field = value
            notifyStart()
        }

    private fun notifyStart() {
        // started is set even when the new value is null, so assigning null first uses up the
        // start event.
        if (started) return
        started = true
        listener?.onInputStreamStart()
    }

    private fun notifyComplete() {
        if (completed) return
        completed = true
        listener?.onInputStreamComplete(bytesRead)
    }

    private fun notifyError(e: Exception) {
        if (completed) return
        completed = true
        listener?.onInputStreamError(bytesRead, e)
    }

    override fun available(): Int {
        return try {
            inputStream.available()
        } catch (e: IOException) {
            throw e
        }
    }

    override fun close() {
        try {
            // Completion is signalled before the wrapped stream closes, so the listener already
            // has the final count even if that close throws.
            notifyComplete()
            inputStream.close()
        } catch (e: IOException) {
            throw e
        }
    }

    override fun mark(readlimit: Int) {
        if (!markSupported()) {
            return
        }
        inputStream.mark(readlimit)
    }

    override fun markSupported(): Boolean {
        return inputStream.markSupported()
    }

    override fun read(): Int {
        return try {
            inputStream.read().also { byte ->
                if (byte >= 0) {
                    bytesRead++
                } else {
                    notifyComplete()
                }
            }
        } catch (e: IOException) {
            // The failure is reported with the bytes counted so far, then rethrown unchanged.
            notifyError(e)
            throw e
        }
    }

    override fun reset() {
        if (!markSupported()) {
            return
        }
        try {
            inputStream.reset()
        } catch (e: IOException) {
            throw e
        }
    }

    override fun skip(byteCount: Long): Long {
        return try {
            inputStream.skip(byteCount).also {
                // A result of zero or less is treated as the end of data. For example, skip(100)
                // returning 0 fires completion with the current total.
                if (it > 0) {
                    bytesRead += it
                } else {
                    notifyComplete()
                }
            }
        } catch (e: IOException) {
            notifyError(e)
            throw e
        }
    }

    override fun read(b: ByteArray): Int {
        return try {
            inputStream.read(b).also {
                if (it >= 0) {
                    bytesRead += it
                } else {
                    notifyComplete()
                }
            }
        } catch (e: IOException) {
            notifyError(e)
            throw e
        }
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        return try {
            inputStream.read(b, off, len).also {
                if (it >= 0) {
                    bytesRead += it
                } else {
                    notifyComplete()
                }
            }
        } catch (e: IOException) {
            notifyError(e)
            throw e
        }
    }
}
