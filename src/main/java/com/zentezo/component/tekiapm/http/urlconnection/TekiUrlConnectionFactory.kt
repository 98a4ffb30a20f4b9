/*
 * Opens URL connections and wraps those whose host passes the configured host filter, so each
 * monitored request is measured into its own fresh HttpMetrics record. Hosts that are not
 * monitored get the plain connection from URL.openConnection. Both overloads follow the same path
 * and differ only in whether a Proxy is passed to the URL.
 */
package com.zentezo.component.tekiapm.http.urlconnection

import com.zentezo.component.tekiapm.http.HttpConfig
import com.zentezo.component.tekiapm.http.HttpMetrics
import com.zentezo.component.tekiapm.logger.ApmLogger
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection

object TekiUrlConnectionFactory {
    private const val TAG = "TekiUrlConnection"

    /**
     * 对URLConnection进行包装
     *
     * @param connection 原始的URLConnection对象
     * @param metric HTTP请求指标监控对象
     * @return 包装后的URLConnection对象
     */
    private fun wrapConnection(connection: URLConnection, metric: HttpMetrics): URLConnection {
        // HttpsURLConnection extends HttpURLConnection, so the HTTPS case must be tested first.
        // Otherwise HTTPS connections would get the HTTP wrapper. Other connection types are
        // returned unwrapped.
        val result = when (connection) {
            is HttpsURLConnection -> MonitoredHttpsConnection(connection, metric)
            is HttpURLConnection -> MetricHttpURLConnection(connection, metric)
            else -> connection
        }
        return result
    }

    /**
     * 创建并返回一个URLConnection的包装版本。
     *
     * @param url 要连接的目标URL
     * @return 一个URLConnection对象，该对象是原始URLConnection的包装版本。
     */
    @JvmStatic
    fun openConnection(url: URL): URLConnection {
        // The record is built and given the URL before the filter check, so one is created even
        // for hosts that turn out unmonitored, and it is then dropped.
        val metric = HttpMetrics().also { it.setUrl(url) }
        return if (HttpConfig.hostFilter.shouldMonitor(url.host)) {
            ApmLogger.debug(TAG, "$TAG.openConnection($url)")
            val connection = url.openConnection()
            wrapConnection(connection, metric)
        } else {
            url.openConnection()
        }
    }

    @JvmStatic
    fun openConnection(url: URL, proxy: Proxy): URLConnection {
        val metric = HttpMetrics().also { it.setUrl(url) }
        return if (HttpConfig.hostFilter.shouldMonitor(url.host)) {
            ApmLogger.debug(TAG, "$TAG.openConnection($url, $proxy)")
            val connection = url.openConnection(proxy)
            wrapConnection(connection, metric)
        } else {
            url.openConnection(proxy)
        }
    }
}
