/*
 * Wraps an OutputStream to count bytes written through it. It tells a listener when it is attached
 * and when the stream is closed, successfully or with a failure. Each write adds its length only
 * after the wrapped write returns, so a write that throws adds nothing.
 */
package com.zentezo.component.tekiapm.http.urlconnection

import java.io.IOException
import java.io.OutputStream

class MetricOutputStream(private val outputStream: OutputStream) :
    OutputStream() {
    var bytesWritten: Long = 0
        private set

    private var started: Boolean = false
    private var completed: Boolean = false
    var listener: IStreamListener? = null
        set(value) {
            field = value
            notifyStart()
        }

    private fun notifyStart() {
        // Unlike the input wrapper, a null listener does not use up the start event.
        if (started || listener == null) return
        started = true
        listener?.onOutputStreamStart()
    }

    private fun notifyComplete() {
        if (completed) return
        completed = true
        listener?.onOutputStreamComplete(bytesWritten)
    }

    private fun notifyError(e: Exception) {
        if (completed) return
        completed = true
        listener?.onOutputStreamError(bytesWritten, e)
    }

    override fun close() {
        try {
            outputStream.close()
            // Completion follows the wrapped close, so a close that throws reports an error
            // instead, and the total is final either way.
            notifyComplete()
        } catch (e: IOException) {
            notifyError(e)
            throw e
        }
    }

    override fun flush() {
        try {
            outputStream.flush()
        } catch (e: IOException) {
            throw e
        }
    }

    override fun write(b: Int) {
        try {
            outputStream.write(b)
            bytesWritten++
        } catch (e: IOException) {
            throw e
        }
    }

    override fun write(buffer: ByteArray) {
        try {
            outputStream.write(buffer)
            bytesWritten += buffer.size
        } catch (e: IOException) {
            throw e
        }
    }

    override fun write(buffer: ByteArray, off: Int, len: Int) {
        try {
            outputStream.write(buffer, off, len)
            // len is counted as given. For example, write(buf, 4, 10) adds 10 whatever the array
            // size.
            bytesWritten += len
        } catch (e: IOException) {
            throw e
        }
    }
}
