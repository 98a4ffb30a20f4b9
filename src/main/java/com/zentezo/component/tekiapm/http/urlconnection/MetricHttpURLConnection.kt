/*
 * Wraps an existing HttpURLConnection and forwards each overridden call to it, filling an
 * HttpMetrics record along the way with the method, status code, content type, byte counts,
 * response time and total cost, and then reporting it. Request and response bodies are handed out
 * wrapped in MetricOutputStream and MetricInputStream, which call back into this class through
 * IStreamListener. Reading the response body sets the start of the response time, and a stream
 * completing or failing stores the byte count. Metrics are reported from disconnect, a sized
 * getContent, input completion, and each recorded error or stream error. No flag stops a second
 * report.
 */
package com.zentezo.component.tekiapm.http.urlconnection

import android.os.SystemClock
import com.zentezo.component.tekiapm.http.HttpMetrics
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.URL
import java.security.Permission

/**
 * Instrumented [HttpURLConnection] which count request and response size, http code and latency
 * report performance data after connection close.
 * It's not thread safe.
 */
internal class MetricHttpURLConnection(mConnection: HttpURLConnection, metric: HttpMetrics) :
    HttpURLConnection(mConnection.url), IStreamListener {
    /**
     * Set only by onInputStreamStart. Zero means body reading never began, so finishMetric leaves
     * responseTime unset.
     */
    private var inputStartTime: Long = 0

    private val connection: HttpURLConnection = mConnection
    private val metric: HttpMetrics = metric

    init {
        // Every connection wrapped here is marked as non-HTTPS, whatever its URL scheme.
        metric.https = false
    }

    /**
     * Uses the elapsedRealtime clock, so metric.startTime must come from the same clock for cost
     * to mean anything. For example, with startTime 1000, inputStartTime 1200 and now 1500,
     * responseTime is 300 and cost is 500. Each call reports again.
     */
    private fun finishMetric() {
        val now = SystemClock.elapsedRealtime()
        if (inputStartTime > 0) {
            metric.responseTime = now - inputStartTime
        }
        metric.cost = now - metric.startTime
        metric.report()
    }

    /**
     * Reporting happens at once, so a failed request still produces one report, carrying the
     * exception's text.
     */
    private fun recordError(e: Exception) {
        metric.errMsg = e.toString()
        finishMetric()
    }

    private fun recordRequestMethod() {
        // requestMethod goes through the override below, which reads the delegate. If that is
        // null, the method is guessed from doOutput.
        val method = requestMethod ?: if (doOutput) "POST" else "GET"
        metric.method = method
    }

    override fun addRequestProperty(key: String?, value: String?) {
        connection.addRequestProperty(key, value)
    }

    @Throws(IOException::class)
    override fun connect() {
        // Errors are recorded and then rethrown unchanged, so callers see the same exception they
        // would without the wrapper.
        try {
            connection.connect()
        } catch (e: IOException) {
            recordError(e)
            throw e
        }
    }

    override fun disconnect() {
        // Reports before the delegate disconnects. If the input stream already finished, this is a
        // second report for the same request.
        finishMetric()
        connection.disconnect()
    }

    override fun getAllowUserInteraction(): Boolean {
        return connection.allowUserInteraction
    }

    override fun getConnectTimeout(): Int {
        return connection.connectTimeout
    }

    @Throws(IOException::class)
    override fun getContent(): Any? {
        var content: Any? = null
        try {
            // Reading responseCode first makes the delegate perform the request, so the status is
            // stored before the body is fetched.
            metric.statusCode = connection.responseCode
            content = connection.content
        } catch (e: IOException) {
            recordError(e)
            throw e
        }
        val size = connection.contentLength
        // A Content-Length of -1 means the size is unknown. In that case nothing is reported here,
        // and reporting is left to disconnect. With a length of 512, recvSize becomes 512 and the
        // metric is reported.
        if (size >= 0) {
            metric.recvSize = size.toLong()
            finishMetric()
        }
        return content
    }

    /**
     * This getter and the other header accessors below return the delegate's value and also record
     * the method as a side effect. metric.method is therefore filled in once the caller reads any
     * response metadata.
     */
    override fun getContentEncoding(): String? {
        val encoding = connection.contentEncoding
        recordRequestMethod()
        return encoding
    }

    override fun getContentLength(): Int {
        val len = connection.contentLength
        recordRequestMethod()
        return len
    }

    override fun getContentType(): String? {
        val type = connection.contentType
        recordRequestMethod()
        return type
    }

    override fun getDate(): Long {
        val d = connection.date
        recordRequestMethod()
        return d
    }

    override fun getDefaultUseCaches(): Boolean {
        return connection.defaultUseCaches
    }

    override fun getDoInput(): Boolean {
        return connection.doInput
    }

    override fun getDoOutput(): Boolean {
        return connection.doOutput
    }

    override fun getErrorStream(): InputStream? {
        // The error stream is wrapped without a listener, so bytes read from it never reach
        // onInputStreamComplete. On any exception the raw delegate stream is returned instead.
        return try {
            metric.statusCode = connection.responseCode
            val `is` = connection.errorStream
            MetricInputStream(`is`)
        } catch (e: Exception) {
            connection.errorStream
        }
    }

    override fun getExpiration(): Long {
        val expiration = connection.expiration
        recordRequestMethod()
        return expiration
    }

    override fun getHeaderField(i: Int): String? {
        val field = connection.getHeaderField(i)
        recordRequestMethod()
        return field
    }

    override fun getHeaderField(name: String?): String? {
        val field = connection.getHeaderField(name)
        recordRequestMethod()
        return field
    }

    override fun getHeaderFieldDate(name: String?, defaultValue: Long): Long {
        val date = connection.getHeaderFieldDate(name, defaultValue)
        recordRequestMethod()
        return date
    }

    override fun getHeaderFieldInt(name: String?, defaultValue: Int): Int {
        val `val` = connection.getHeaderFieldInt(name, defaultValue)
        recordRequestMethod()
        return `val`
    }

    override fun getHeaderFieldKey(i: Int): String? {
        val key = connection.getHeaderFieldKey(i)
        recordRequestMethod()
        return key
    }

    override fun getHeaderFields(): Map<String, List<String>>? {
        val map = connection.headerFields
        recordRequestMethod()
        return map
    }

    override fun getIfModifiedSince(): Long {
        val date = connection.ifModifiedSince
        recordRequestMethod()
        return date
    }

    @Throws(IOException::class)
    override fun getInputStream(): InputStream {
        try {
            // Method, status and content type are recorded before the body stream is opened.
            // Setting the listener ties the stream's start, completion and error to this metric.
            recordRequestMethod()
            metric.statusCode = connection.responseCode
            metric.contentType = connection.contentType
            val `is` = connection.inputStream
            val meIs = MetricInputStream(`is`)
            meIs.listener = this
            return meIs
        } catch (e: IOException) {
            recordError(e)
            throw e
        }
    }

    override fun getInstanceFollowRedirects(): Boolean {
        return connection.instanceFollowRedirects
    }

    override fun getLastModified(): Long {
        val date = connection.lastModified
        recordRequestMethod()
        return date
    }

    @Throws(IOException::class)
    override fun getOutputStream(): OutputStream {
        return try {
            val os = connection.outputStream
            // The wrapper is set as listener so the byte count written reaches
            // onOutputStreamComplete or onOutputStreamError.
            if (null != os) {
                val meOs = MetricOutputStream(os)
                meOs.listener = this
                return meOs
            } else {
                return os
            }
        } catch (e: IOException) {
            recordError(e)
            throw e
        }
    }

    @Throws(IOException::class)
    override fun getPermission(): Permission? {
        return connection.permission
    }

    override fun getReadTimeout(): Int {
        return connection.readTimeout
    }

    override fun getRequestMethod(): String? {
        return connection.requestMethod
    }

    override fun getRequestProperties(): Map<String, List<String>>? {
        return connection.requestProperties
    }

    override fun getRequestProperty(key: String?): String? {
        return connection.getRequestProperty(key)
    }

    @Throws(IOException::class)
    override fun getResponseCode(): Int {
        val code: Int
        try {
            code = connection.responseCode
        } catch (e: IOException) {
            recordError(e)
            throw e
        }
        // The method is recorded only after the code is read successfully; a failure goes to
        // recordError instead.
        recordRequestMethod()
        return code
    }

    @Throws(IOException::class)
    override fun getContent(types: Array<Class<*>>): Any? {
        var content: Any? = null
        try {
            // Unlike the no-argument getContent, this version neither sets recvSize nor reports.
            metric.statusCode = connection.responseCode
            content = connection.getContent(types)
        } catch (e: IOException) {
            recordError(e)
            throw e
        }
        recordRequestMethod()
        return content
    }

    @Throws(IOException::class)
    override fun getResponseMessage(): String? {
        val message: String
        try {
            message = connection.responseMessage
        } catch (e: IOException) {
            recordError(e)
            throw e
        }
        recordRequestMethod()
        return message
    }

    override fun getURL(): URL? {
        return connection.url
    }

    override fun getUseCaches(): Boolean {
        return connection.useCaches
    }

    /**
     * The stream's total byte count becomes the received size, and the metric is reported.
     */
    override fun onInputStreamComplete(bytesRead: Long) {
        metric.recvSize = bytesRead
        finishMetric()
    }

    /**
     * A read failure partway through still reports, with the bytes read so far and the error text.
     */
    override fun onInputStreamError(bytesRead: Long, e: Exception) {
        metric.recvSize = bytesRead
        metric.errMsg = e.toString()
        finishMetric()
    }

    override fun onInputStreamStart() {
        inputStartTime = SystemClock.elapsedRealtime()
    }

    override fun onOutputStreamStart() {}

    /**
     * Finishing the request body only stores the sent size and does not report, since the response
     * is still to come.
     */
    override fun onOutputStreamComplete(bytesWritten: Long) {
        metric.sendSize = bytesWritten
    }

    /**
     * A failed body write ends the metric immediately with the bytes written so far.
     */
    override fun onOutputStreamError(bytesWritten: Long, e: Exception) {
        metric.sendSize = bytesWritten
        metric.errMsg = e.toString()
        finishMetric()
    }

    override fun setAllowUserInteraction(allow: Boolean) {
        connection.allowUserInteraction = allow
    }

    override fun setChunkedStreamingMode(i: Int) {
        connection.setChunkedStreamingMode(i)
    }

    override fun setConnectTimeout(timeoutMillis: Int) {
        connection.connectTimeout = timeoutMillis
    }

    override fun setDefaultUseCaches(newValue: Boolean) {
        connection.defaultUseCaches = newValue
    }

    override fun setDoInput(newValue: Boolean) {
        connection.doInput = newValue
    }

    override fun setDoOutput(newValue: Boolean) {
        connection.doOutput = newValue
    }

    override fun setFixedLengthStreamingMode(contentLength: Int) {
        connection.setFixedLengthStreamingMode(contentLength)
    }

    override fun setIfModifiedSince(newValue: Long) {
        connection.ifModifiedSince = newValue
    }

    override fun setInstanceFollowRedirects(followRedirects: Boolean) {
        connection.instanceFollowRedirects = followRedirects
    }

    override fun setReadTimeout(timeoutMillis: Int) {
        connection.readTimeout = timeoutMillis
    }

    @Throws(ProtocolException::class)
    override fun setRequestMethod(method: String?) {
        // A null method is ignored, so the delegate keeps its current method and the metric is
        // left as it was.
        if (null != method) {
            try {
                // The metric is updated before the delegate validates the method. If the delegate
                // then throws ProtocolException, the rejected method stays on the metric, and it
                // is reported with the error.
                metric.method = method
                connection.requestMethod = method
            } catch (e: ProtocolException) {
                recordError(e)
                throw e
            }
        }
    }

    override fun setRequestProperty(key: String?, value: String?) {
        connection.setRequestProperty(key, value)
    }

    override fun setUseCaches(newValue: Boolean) {
        connection.useCaches = newValue
    }

    override fun toString(): String {
        return connection.toString()
    }

    override fun usingProxy(): Boolean {
        return connection.usingProxy()
    }
}
