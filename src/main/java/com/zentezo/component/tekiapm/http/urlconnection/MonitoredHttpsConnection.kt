/*
 * Stands in for an HttpsURLConnection and forwards settings and calls to the wrapped delegate.
 * Along the way it fills one HttpMetrics record for the request: method, status code, content
 * type, send and receive sizes, error text and timings. Request bodies pass through a
 * MetricOutputStream and response bodies through a MetricInputStream, with this object as the
 * listener of both. The stream callbacks therefore set sendSize and recvSize, and the end of the
 * response stream triggers a report. A report can be made from disconnect, from the response
 * stream ending or failing, from getContent, and from any recorded failure, so report may be
 * called more than once for one request.
 */
package com.zentezo.component.tekiapm.http.urlconnection

import android.os.SystemClock
import com.zentezo.component.tekiapm.http.HttpMetrics
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.ProtocolException
import java.net.URL
import java.security.Permission
import java.security.Principal
import java.security.cert.Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocketFactory

/**
 * HttpsURLConnection 包装类，用于拦截和监控 HTTPS 请求的各项指标
 *
 * @property delegate 被代理的原始 HttpsURLConnection 实例
 * @property metric 用于记录 HTTP 请求指标的对象
 */
class MonitoredHttpsConnection(
    private val delegate: HttpsURLConnection,
    private val metric: HttpMetrics
) : HttpsURLConnection(delegate.url), IStreamListener {

    /**
     * The record is flagged as HTTPS as soon as the wrapper is built, before any request setting
     * is made.
     */
    init {
        // 初始化指标，标记为 HTTPS 请求
        metric.https = true
    }

    /**
     * Set from SystemClock.elapsedRealtime in onInputStreamStart, which runs when getInputStream
     * attaches this object to the wrapped body stream.
     */
    private var startTime: Long = 0L

    /**
     * 报告当前收集的 HTTP 请求指标
     * 同时更新响应时间和总耗时
     */
    private fun reportMetrics() {
        metric.also {
            val now = SystemClock.elapsedRealtime()
            // startTime stays 0 until a wrapped input stream starts, so responseTime is only
            // set once a start time exists.
            if (startTime != 0L) {
                // Example: the stream is wrapped at 1,000 ms and the report runs at 1,250 ms,
                // giving a responseTime of 250 ms. The span starts after the status line was read,
                // not at connect.
                it.responseTime = now - startTime
            }
            // cost is measured from the startTime held in the HttpMetrics record, not from this
            // wrapper's startTime field.
            it.cost = now - it.startTime
            // disconnect(), a stream end and getContent() can each call this for the same request;
            // HttpMetrics.report() sends only the first.
            it.report()
        }
    }

    /**
     * 处理请求过程中发生的异常
     *
     * @param e 捕获到的异常
     */
    private fun handleError(e: Exception) {
        // Throwable.toString keeps the exception class name in front of the message. A later error
        // overwrites an earlier one.
        metric.errMsg = e.toString()
        // Reporting here means a request that fails before any body is read still produces a
        // record.
        reportMetrics()
    }

    /**
     * 记录请求方法到监控指标中
     *
     * @param connection 当前的 HttpsURLConnection 实例
     */
    private fun recordRequestMethod(connection: HttpsURLConnection) {
        // 读取的是本包装对象自身的 requestMethod 与 doOutput 字段
        metric.method = requestMethod ?: if (doOutput) "POST" else "GET"
    }

    // 以下为代理方法实现
    override fun addRequestProperty(key: String?, value: String?) {
        delegate.addRequestProperty(key, value)
    }

    override fun connect() {
        try {
            // The exception is rethrown after recording, so callers see the same failure as with
            // the bare connection.
            delegate.connect()
        } catch (e: IOException) {
            handleError(e)
            throw e
        }
    }

    override fun disconnect() {
        // The report is made before the delegate is torn down, so a record is sent even if the
        // body stream was never read to its end or closed.
        reportMetrics()
        delegate.disconnect()
    }

    override fun getAllowUserInteraction(): Boolean = delegate.allowUserInteraction

    override fun getCipherSuite(): String? = delegate.cipherSuite

    override fun getConnectTimeout(): Int = delegate.connectTimeout

    override fun getContent(): Any? {
        val content: Any = try {
            // Reading responseCode first makes the delegate send the request and parse the status,
            // so statusCode is filled even if fetching content then fails.
            metric.statusCode = delegate.responseCode
            delegate.content
        } catch (e: IOException) {
            handleError(e)
            throw e
        }
        // 当获取内容成功时，记录接收大小
        val recvSize = delegate.contentLength
        // contentLength is -1 when the server sent no length. In that case neither recvSize nor a
        // report comes from here.
        if (recvSize >= 0) {
            metric.recvSize = recvSize.toLong()
            reportMetrics()
        }
        return content
    }

    override fun getContentEncoding(): String? {
        return delegate.contentEncoding.also {
            // Every response header accessor below re-records the method after delegating, so
            // metric.method is filled whichever accessor the caller uses first.
            recordRequestMethod(delegate)
        }
    }

    override fun getContentLength(): Int {
        return delegate.contentLength.also {
            recordRequestMethod(delegate)
        }
    }

    override fun getContentType(): String? {
        return delegate.contentType.also {
            recordRequestMethod(delegate)
        }
    }

    override fun getDate(): Long {
        return delegate.date.also {
            recordRequestMethod(delegate)
        }
    }

    override fun getDefaultUseCaches(): Boolean = delegate.defaultUseCaches

    override fun getDoInput(): Boolean = delegate.doInput

    override fun getDoOutput(): Boolean = delegate.doOutput

    override fun getErrorStream(): InputStream? {
        return try {
            metric.statusCode = delegate.responseCode
            // With no error body, errorStream is null and the non-null constructor parameter
            // throws. The catch then returns the delegate's null. No listener is attached to this
            // stream.
            MetricInputStream(delegate.errorStream)
        } catch (e: Exception) {
            delegate.errorStream
        }
    }

    override fun getExpiration(): Long {
        return delegate.expiration.also {
            recordRequestMethod(delegate)
        }
    }

    override fun getHeaderField(pos: Int): String? {
        return delegate.getHeaderField(pos).also {
            recordRequestMethod(delegate)
        }
    }

    override fun getHeaderFieldDate(field: String?, defaultValue: Long): Long {
        return delegate.getHeaderFieldDate(field, defaultValue).also {
            recordRequestMethod(delegate)
        }
    }

    override fun getHeaderFieldInt(field: String?, defaultValue: Int): Int {
        return delegate.getHeaderFieldInt(field, defaultValue).also {
            recordRequestMethod(delegate)
        }
    }

    override fun getHeaderFieldKey(posn: Int): String? {
        return delegate.getHeaderFieldKey(posn).also {
            recordRequestMethod(delegate)
        }
    }

    override fun getHeaderFields(): MutableMap<String, MutableList<String>>? {
        return delegate.headerFields.also {
            recordRequestMethod(delegate)
        }
    }

    override fun getHostnameVerifier(): HostnameVerifier? = delegate.hostnameVerifier

    override fun getIfModifiedSince(): Long {
        return delegate.ifModifiedSince.also {
            recordRequestMethod(delegate)
        }
    }

    override fun getInputStream(): InputStream {
        try {
            recordRequestMethod(delegate)
            // Status and content type are captured before the body stream is opened, because the
            // delegate's inputStream throws for error statuses. The catch then reports with
            // statusCode already set.
            metric.statusCode = delegate.responseCode
            metric.contentType = delegate.contentType
            return MetricInputStream(delegate.inputStream).also {
                // Assigning the listener calls onInputStreamStart, which stamps startTime at this
                // moment.
                it.listener = this
            }
        } catch (e: IOException) {
            handleError(e)
            throw e
        }
    }

    override fun getInstanceFollowRedirects(): Boolean = delegate.instanceFollowRedirects

    override fun getLastModified(): Long {
        return delegate.lastModified.also {
            recordRequestMethod(delegate)
        }
    }

    override fun getLocalCertificates(): Array<Certificate>? = delegate.localCertificates

    override fun getLocalPrincipal(): Principal? = delegate.localPrincipal

    override fun getOutputStream(): OutputStream {
        try {
            // Setting the listener fires onOutputStreamStart right away.
            return MetricOutputStream(delegate.outputStream).also {
                it.listener = this
            }
        } catch (e: IOException) {
            // Opening the body fails, for example, when output was not enabled, and that failure
            // is reported at once with its error text.
            handleError(e)
            throw e
        }
    }

    override fun getPeerPrincipal(): Principal? = delegate.peerPrincipal

    override fun getPermission(): Permission? = delegate.permission

    override fun getReadTimeout(): Int = delegate.readTimeout

    override fun getRequestMethod(): String? = delegate.requestMethod

    override fun getRequestProperties(): MutableMap<String, MutableList<String>>? = delegate.requestProperties

    override fun getRequestProperty(field: String?): String? = delegate.getRequestProperty(field)

    override fun getResponseCode(): Int {
        return try {
            // The status is only read here. statusCode is stored only by getInputStream,
            // getErrorStream and the two getContent overloads.
            delegate.responseCode
        } catch (e: IOException) {
            handleError(e)
            throw e
        }.also {
            recordRequestMethod(delegate)
        }
    }

    override fun getResponseMessage(): String? {
        val responseMessage: String = try {
            delegate.responseMessage
        } catch (e: IOException) {
            handleError(e)
            throw e
        }
        recordRequestMethod(delegate)
        return responseMessage
    }

    override fun getSSLSocketFactory(): SSLSocketFactory? = delegate.sslSocketFactory

    override fun getServerCertificates(): Array<Certificate>? {
        return try {
            delegate.serverCertificates
        } catch (e: SSLPeerUnverifiedException) {
            // Only SSLPeerUnverifiedException is recorded. Other exceptions from the delegate pass
            // through without a report.
            handleError(e)
            throw e
        }
    }

    override fun getURL(): URL? = delegate.url

    override fun getUseCaches(): Boolean = delegate.useCaches

    override fun onInputStreamStart() {
        startTime = SystemClock.elapsedRealtime()
    }

    override fun onInputStreamComplete(bytesRead: Long) {
        // The stream's own count replaces any recvSize taken earlier from contentLength in
        // getContent.
        metric.recvSize = bytesRead
        reportMetrics()
    }

    override fun onInputStreamError(bytesRead: Long, error: Exception) {
        metric.recvSize = bytesRead
        metric.errMsg = error.toString()
        reportMetrics()
    }

    /**
     * No timing is taken at request-body start. Only the response stream's start sets startTime.
     */
    override fun onOutputStreamStart() {
    }

    override fun onOutputStreamComplete(totalBytesWritten: Long) {
        // A finished request body only sets sendSize and makes no report. If the caller never
        // closes the body stream, sendSize is never set.
        metric.sendSize = totalBytesWritten
    }

    override fun onOutputStreamError(totalBytesWritten: Long, error: Exception) {
        metric.sendSize = totalBytesWritten
        metric.errMsg = error.toString()
        // Unlike completion, a failed request-body close reports at once, together with the bytes
        // written so far.
        reportMetrics()
    }

    override fun setAllowUserInteraction(newValue: Boolean) {
        delegate.allowUserInteraction = newValue
    }

    override fun setChunkedStreamingMode(chunkLength: Int) {
        delegate.setChunkedStreamingMode(chunkLength)
    }

    override fun setConnectTimeout(timeoutMillis: Int) {
        delegate.connectTimeout = timeoutMillis
    }

    override fun setDefaultUseCaches(newValue: Boolean) {
        delegate.defaultUseCaches = newValue
    }

    override fun setDoInput(newValue: Boolean) {
        delegate.doInput = newValue
    }

    override fun setDoOutput(newValue: Boolean) {
        delegate.doOutput = newValue
    }

    override fun setFixedLengthStreamingMode(contentLength: Int) {
        delegate.setFixedLengthStreamingMode(contentLength)
    }

    override fun setHostnameVerifier(v: HostnameVerifier) {
        delegate.hostnameVerifier = v
    }

    override fun setIfModifiedSince(newValue: Long) {
        delegate.ifModifiedSince = newValue
    }

    override fun setInstanceFollowRedirects(followRedirects: Boolean) {
        delegate.instanceFollowRedirects = followRedirects
    }

    override fun setReadTimeout(timeoutMillis: Int) {
        delegate.readTimeout = timeoutMillis
    }

    override fun setRequestMethod(method: String?) {
        // A null method is ignored, so the delegate keeps its current method.
        method?.let {
            try {
                // 记录请求方法到监控指标中
                metric.method = it
                // metric.method is set before the delegate validates the name. If the delegate
                // throws ProtocolException, the record already holds the rejected method.
                delegate.requestMethod = it
            } catch (e: ProtocolException) {
                handleError(e)
                throw e
            }
        }

    }

    override fun setRequestProperty(field: String?, newValue: String?) {
        delegate.setRequestProperty(field, newValue)
    }

    override fun setSSLSocketFactory(sf: SSLSocketFactory) {
        delegate.sslSocketFactory = sf
    }

    override fun setUseCaches(newValue: Boolean) {
        delegate.useCaches = newValue
    }

    override fun toString(): String {
        return delegate.toString()
    }

    override fun usingProxy(): Boolean {
        return delegate.usingProxy()
    }

    override fun getContent(types: Array<out Class<*>>): Any? {
        val content: Any = try {
            // Unlike getContent(), this overload records status and method but sets no recvSize
            // and makes no report.
            metric.statusCode = delegate.responseCode
            delegate.getContent(types)
        } catch (e: IOException) {
            handleError(e)
            throw e
        }
        recordRequestMethod(delegate)
        return content
    }

    override fun getHeaderField(name: String?): String? {
        return delegate.getHeaderField(name).also {
            recordRequestMethod(delegate)
        }
    }
}
