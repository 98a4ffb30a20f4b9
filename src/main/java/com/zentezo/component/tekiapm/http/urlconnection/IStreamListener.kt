package com.zentezo.component.tekiapm.http.urlconnection

/**
 * Hears a monitored connection's request and response streams: when the first bytes go or come,
 * and how many had passed when a stream ended or failed.
 */
interface IStreamListener {
    fun onInputStreamStart()

    fun onInputStreamComplete(bytesRead: Long)

    fun onInputStreamError(bytesRead: Long, e: Exception)

    fun onOutputStreamStart()

    fun onOutputStreamComplete(bytesWritten: Long)

    fun onOutputStreamError(bytesWritten: Long, e: Exception)
}
