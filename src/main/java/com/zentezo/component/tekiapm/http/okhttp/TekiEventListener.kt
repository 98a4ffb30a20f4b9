package com.zentezo.component.tekiapm.http.okhttp

import android.os.SystemClock
import com.zentezo.component.tekiapm.http.HttpConfig
import com.zentezo.component.tekiapm.http.HttpMetrics
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * The OkHttp event listener factory of the APM: each call of a monitored host gets a listener
 * that fills an HttpMetrics (DNS, connect, TLS, first packet, sizes, status, cost) and reports it
 * when the call ends or fails.
 */
object TekiEventListener : EventListener.Factory {

    override fun create(call: Call): EventListener {
        val host = call.request().url().host()
        return if (HttpConfig.hostFilter.shouldMonitor(host)) MetricsListener() else EventListener.NONE
    }

    private class MetricsListener : EventListener() {
        private val metrics = HttpMetrics()
        private var dnsStart = 0L
        private var connectStart = 0L
        private var secureStart = 0L
        private var requestStart = 0L

        private fun now() = SystemClock.elapsedRealtime()

        override fun callStart(call: Call) {
            val request = call.request()
            metrics.setRequest(request.url())
            metrics.method = request.method()
            metrics.https = request.url().isHttps
        }

        override fun dnsStart(call: Call, domainName: String) {
            dnsStart = now()
        }

        override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
            metrics.dnsTime = (now() - dnsStart).toInt()
        }

        override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
            connectStart = now()
            metrics.ip = inetSocketAddress.address?.hostAddress ?: ""
        }

        override fun secureConnectStart(call: Call) {
            secureStart = now()
        }

        override fun secureConnectEnd(call: Call, handshake: Handshake?) {
            metrics.sslTime = (now() - secureStart).toInt()
        }

        override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
            metrics.tcpConnTime = (now() - connectStart).toInt()
        }

        override fun requestHeadersStart(call: Call) {
            requestStart = now()
        }

        override fun requestBodyEnd(call: Call, byteCount: Long) {
            metrics.sendSize = byteCount
        }

        override fun responseHeadersEnd(call: Call, response: Response) {
            metrics.firstPacketTime = (now() - requestStart).toInt()
            metrics.statusCode = response.code()
            metrics.contentType = response.header("Content-Type")
        }

        override fun responseBodyEnd(call: Call, byteCount: Long) {
            metrics.recvSize = byteCount
            metrics.responseTime = now() - requestStart
        }

        override fun callEnd(call: Call) {
            metrics.cost = now() - metrics.startTime
            metrics.report()
        }

        override fun callFailed(call: Call, ioe: IOException) {
            metrics.cost = now() - metrics.startTime
            metrics.errMsg = ioe.toString()
            metrics.report()
        }
    }
}
