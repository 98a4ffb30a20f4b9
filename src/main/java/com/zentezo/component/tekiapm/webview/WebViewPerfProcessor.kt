/*
 * Turns timing and error data that JavaScript sends from a WebView into flat key/value maps and
 * hands them to ApmReporter. processAndReport merges PerfInfo fields with fallbacks read from the
 * JSON and derives intervals between pairs of timing keys, keeping only positive ones.
 * processErrorAndReport builds a smaller map from ErrorInfo alone. Both end in
 * reportWebViewPerformance, which asks WebViewReportSwitch whether to drop the event before
 * sending it. The JSON helpers catch and log their own exceptions and return null, so one bad key
 * drops only its own field.
 */
package com.zentezo.component.tekiapm.webview

import com.zentezo.component.tekiapm.logger.ApmLogger
import com.zentezo.component.tekiapm.report.ApmReporter
import java.net.URL
import org.json.JSONObject

/**
 * 该类负责解析从 JavaScript 传来的性能数据，并将其上报。
 */
class WebViewPerfProcessor {

    companion object {
        private const val TAG = "WebViewPerfProcessor"
    }

    /**
     * 来自 JS 的 WebView 性能信息
     */
    data class PerfInfo(
        val isPage: Boolean,
        val initiatorType: String?,
        val url: String?,
        val metricsId: String,
        val statusCode: Int?,
        val isX5WebView: Boolean,
        val launchTime: Long?
    )

    /**
     * 来自 JS 的 WebView 错误信息
     */
    data class ErrorInfo(
        val initiatorType: String?,
        val url: String?,
        val statusCode: Int,
        val isX5WebView: Boolean,
        val errMsg: String? = null
    )

    fun processAndReport(js: JSONObject, perfInfo: PerfInfo) {
        /**
         * The URL comes from PerfInfo first, then the JSON "name" key, then an empty string; an
         * empty string fails URL parsing, giving host "" and path "".
         */
        val urlString = perfInfo.url ?: js.getStringOrDefault("name") ?: ""
        val (host, path) = getHostAndPathFromUrl(urlString)

        val timingMap = HashMap<String, Any?>()
        timingMap["initiatorType"] = perfInfo.initiatorType ?: js.getStringOrDefault("initiatorType")
        timingMap["webviewType"] = if (perfInfo.isX5WebView) "x5" else "chromium"
        timingMap["host"] = host
        timingMap["path"] = path
        timingMap["metricsId"] = perfInfo.metricsId
        timingMap["statusCode"] = perfInfo.statusCode

        /**
         * Local helper over this call's js that returns lastKey minus firstKey. A missing key, a
         * non-numeric value, or a zero or negative difference all become null. For example,
         * connectStart 100 and connectEnd 140 give 40, while a connectEnd of 0 gives a negative
         * difference and so null.
         */
        fun getTimeInterval(firstKey: String, lastKey: String): Int? {
            return js.safelyGetTimeInterval(firstKey, lastKey).getGreaterThanZeroOrNull()
        }

        // 网络各环节耗时
        timingMap["redirect"] = getTimeInterval("redirectStart", "redirectEnd")
        timingMap["domainLookup"] = getTimeInterval("domainLookupStart", "domainLookupEnd")
        timingMap["tcpConnect"] = getTimeInterval("connectStart", "connectEnd")
        timingMap["ssl"] = getTimeInterval("secureConnectionStart", "connectEnd")
        timingMap["firstPackage"] = getTimeInterval("requestStart", "responseStart")
        timingMap["remainPackage"] = getTimeInterval("responseStart", "responseEnd")

        // 页面加载各阶段耗时
        timingMap["htmlLoaded"] = getTimeInterval("domainLookupStart", "responseEnd")
        timingMap["domLoaded"] = getTimeInterval("responseEnd", "domContentLoadedEventEnd")
        timingMap["render"] = getTimeInterval("domContentLoadedEventEnd", "loadEventEnd")
        timingMap["domReady"] = getTimeInterval("navigationStart", "domContentLoadedEventStart")
        timingMap["whitePaint"] = getTimeInterval("navigationStart", "domLoading")

        /**
         * Pages are measured from navigationStart to loadEventEnd. Other resources use the JSON
         * "duration" read through getLong and then toInt, and get the same positive-only filter.
         */
        val completeInterval = if (perfInfo.isPage) {
            getTimeInterval("navigationStart", "loadEventEnd")
        } else {
            js.getLongOrDefault("duration")?.toInt().getGreaterThanZeroOrNull()
        }

        timingMap["complete"] = completeInterval

        /**
         * The key is only added when a launch time exists, so the map leaves "launch" out instead
         * of holding a null.
         */
        if (perfInfo.launchTime != null) {
            timingMap["launch"] = perfInfo.launchTime
        }

        reportWebViewPerformance(perfInfo.isPage, timingMap)
    }

    fun processErrorAndReport(errorInfo: ErrorInfo) {
        val urlString = errorInfo.url ?: ""
        val (host, path) = getHostAndPathFromUrl(urlString)

        val errorMap = HashMap<String, Any?>()
        errorMap["initiatorType"] = errorInfo.initiatorType
        errorMap["host"] = host
        errorMap["path"] = path
        errorMap["statusCode"] = errorInfo.statusCode
        errorMap["errMsg"] = errorInfo.errMsg
        errorMap["webviewType"] = if (errorInfo.isX5WebView) "x5" else "chromium"

        // Error maps are always reported with page set to true, so the skip check applies its page
        // rules to them.
        reportWebViewPerformance(true, errorMap)
    }

    /**
     * A small utility to get a valid integer or null.
     * Returns the integer value if it is greater than 0, otherwise null.
     */
    private fun Int?.getGreaterThanZeroOrNull(): Int? {
        // Declared on Int? so it can be chained directly after the nullable lookups.
        return if (this != null && this > 0) {
            this
        } else {
            null
        }
    }

    /**
     * Private helper to parse host and path from a URL string.
     * Falls back to the raw string as host when it cannot be parsed.
     */
    private fun getHostAndPathFromUrl(strUrl: String): Pair<String, String> {
        // URL throws for strings without a recognised protocol. For example, "example.com/a"
        // leaves url null, so the whole string becomes the host and the path is "".
        var url: URL? = null
        try {
            url = URL(strUrl)
        } catch (e: Exception) {
            // Malformed URL
        }

        val host = url?.host ?: strUrl
        // URL.path does not include the query string, so queries never reach the report.
        var path = url?.path ?: ""

        try {
            val uri = url?.toURI()
            uri?.fragment?.let {
                path += "#$it"
            }
        } catch (e: Exception) {
            // Ignore
        }
        return Pair(host, path)
    }

    /**
     * A private helper to safely get a Long value from JSONObject, returning a default if the key doesn't exist or an error occurs.
     */
    private fun JSONObject.getLongOrDefault(name: String, defaultValue: Long? = null): Long? {
        try {
            // The has check lets absent keys return the default without logging; only present
            // values that getLong cannot convert are logged.
            if (this.has(name)) {
                return this.getLong(name)
            }
        } catch (e: Exception) {
            ApmLogger.errorWithThrowable(TAG, "getLongOrDefault", e)
        }
        return defaultValue
    }

    /**
     * A private helper to safely get a String value from JSONObject, returning a default if the key doesn't exist or an error occurs.
     */
    private fun JSONObject.getStringOrDefault(name: String, defaultValue: String? = null): String? {
        try {
            if (this.has(name)) {
                return this.getString(name)
            }
        } catch (e: Exception) {
            ApmLogger.errorWithThrowable(TAG, "getStringOrDefault", e)
        }
        return defaultValue
    }

    private fun JSONObject.safelyGetTimeInterval(firstKey: String, lastKey: String): Int? {
        try {
            // Both keys must be present; otherwise null is returned without logging.
            if (!this.has(firstKey) || !this.has(lastKey)) {
                return null
            }
            return this.getLong(lastKey).minus(this.getLong(firstKey)).toInt()
        } catch (e: Exception) {
            ApmLogger.errorWithThrowable(TAG, "safelyGetTimeInterval", e)
        }
        return null
    }

    private fun reportWebViewPerformance(page: Boolean, map: HashMap<String, Any?>) {
        // Reads "duration" as an Int, falling back to 0 when the key is absent or holds another
        // type.
        val duration = (map["duration"] as? Int) ?: 0
        if (WebViewReportSwitch.shouldSkip(page, duration)) {
            ApmLogger.debug(TAG, "webview skip report: $map")
            return
        }
        ApmReporter.EventReporter.reportWithMode(
            "WebViewModule",
            "EVENT_INFRA_TEKI_APM_WEBVIEW_PERFORMANCE",
            map
        )
    }
}
