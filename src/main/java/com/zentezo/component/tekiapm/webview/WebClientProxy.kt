/*
 * Wraps another LWebViewClient, passes every callback on to it first, and then measures and
 * reports WebView page loads. onPageStarted records the start time, X5 flag and page URL. The two
 * shouldInterceptRequest overloads take the HTTP status from the response for that exact URL.
 * onPageFinished turns the start time into a load duration and reads the page's performance timing
 * and resource entries through JavaScript. All of these go to one WebViewPerfProcessor, and every
 * error callback reports there too. The fields hold only the latest page's values, so a new
 * onPageStarted overwrites them.
 */
package com.zentezo.component.tekiapm.webview

import android.graphics.Bitmap
import android.os.SystemClock
import com.zentezo.component.tekiapm.logger.ApmLogger
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslError
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LSslErrorHandler
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebResourceError
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebResourceRequest
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebResourceResponse
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebViewClient
import org.json.JSONArray
import org.json.JSONObject

class WebClientProxy(private val original: LWebViewClient) : LWebViewClient() {

    private val TAG = "WebClientProxy"

    private val webViewPerfProcessor = WebViewPerfProcessor()

    private var loadFinishedTime: Long = 0
    private var startTime: Long = 0
    /**
     * Stays 200 unless an intercepted response for the current page URL sets it.
     */
    private var lastStatusCode = 200
    private var isX5WebView = false
    private var pageUrl = ""

    override fun onPageFinished(view: LWebView, url: String) {
        // Measured before the delegate runs, so the delegate's own work is not counted. If
        // onPageStarted never ran, startTime is 0 and this is the raw elapsedRealtime.
        loadFinishedTime = SystemClock.elapsedRealtime() - startTime
        original.onPageFinished(view, url)
        reportPerf(view, url)
    }

    override fun onPageStarted(view: LWebView, url: String, favicon: Bitmap?) {
        startTime = SystemClock.elapsedRealtime()
        isX5WebView = view.isX5WebView()
        pageUrl = url
        original.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: LWebView, errorCode: Int, description: String?, failingUrl: String?) {
        original.onReceivedError(view, errorCode, description, failingUrl)
        // This older callback is always reported as a page (navigation) error. Nothing is reported
        // when failingUrl is null.
        failingUrl?.let { url ->
            reportErr(true, url, errorCode, description ?: "")
        }
    }

    override fun onReceivedError(view: LWebView, request: LWebResourceRequest, error: LWebResourceError) {
        original.onReceivedError(view, request, error)
        // A null URL is reported as an empty string, and the error's toString() serves as the
        // message.
        reportErr(request.isForMainFrame(), request.getUrlString() ?: "", error.getErrorCode(), error.toString())
    }

    override fun onReceivedHttpError(view: LWebView, request: LWebResourceRequest, errorResponse: LWebResourceResponse) {
        original.onReceivedHttpError(view, request, errorResponse)
        reportErr(
            request.isForMainFrame(),
            request.getUrlString() ?: "",
            errorResponse.getStatusCode(),
            errorResponse.toString()
        )
    }

    override fun onReceivedSslError(view: LWebView, handler: LSslErrorHandler?, error: LSslError?) {
        original.onReceivedSslError(view, handler, error)
        // SSL failures count as navigation errors and carry the primary error code in place of a
        // status. They are skipped when the error or its URL is null.
        error?.getUrl()?.let { url ->
            reportErr(
                true, url,
                error.getPrimaryError(),
                error.toString()
            )
        }
    }

    @Suppress("deprecation")
    override fun shouldInterceptRequest(view: LWebView, url: String): LWebResourceResponse? {
        val response = original.shouldInterceptRequest(view, url)
        // Only a response whose URL equals the page URL updates the status. Before the first
        // onPageStarted, pageUrl is blank, so nothing is recorded.
        if (response != null && url == pageUrl && !pageUrl.isBlank()) {
            lastStatusCode = response.getStatusCode()
        }
        return response
    }

    @Suppress("deprecation")
    override fun shouldOverrideUrlLoading(view: LWebView, url: String): Boolean {
        return original.shouldOverrideUrlLoading(view, url)
    }

    @Suppress("deprecation")
    override fun shouldInterceptRequest(view: LWebView, request: LWebResourceRequest): LWebResourceResponse? {
        val response = original.shouldInterceptRequest(view, request)
        // Same rule as the String overload, using the request's URL string.
        if (response != null && request.getUrlString() == pageUrl && !pageUrl.isBlank()) {
            lastStatusCode = response.getStatusCode()
        }
        return response
    }

    @Suppress("deprecation")
    override fun shouldOverrideUrlLoading(view: LWebView, request: LWebResourceRequest): Boolean {
        return original.shouldOverrideUrlLoading(view, request)
    }

    private fun reportErr(isPage: Boolean, url: String, status: Int, err: String) {
        // isPage true maps to type "navigation", and false maps to "resource".
        webViewPerfProcessor.processErrorAndReport(
            WebViewPerfProcessor.ErrorInfo(
                if (isPage) "navigation" else "resource",
                url,
                status,
                isX5WebView,
                err
            )
        )
    }

    private fun reportPerf(view: LWebView, url: String) {
        // Copied now so a later page start cannot change the duration these callbacks report.
        val launchTime = loadFinishedTime
        // One id links the navigation record to every resource entry of this load. For example,
        // nanoTime 1000 plus hash 24 gives 1024, which becomes "400".
        val id = (System.nanoTime() + url.hashCode()).toString(16)
        view.evaluateJavascript("javascript:JSON.stringify(window.performance.timing);") {
            try {
                // The script result arrives as a quoted JSON string: unescape it and strip the outer quotes
                val jsonStr = it.replace("\\\"", "\"")
                // Keeps what lies between the first character and the last quote. If the result
                // has no quote, lastIndexOf gives -1, substring throws, and the catch below logs
                // it.
                val tempJsonStr = jsonStr.substring(1, jsonStr.lastIndexOf('\"'))
                val result = JSONObject(tempJsonStr)
                val extra = WebViewPerfProcessor.PerfInfo(
                    true, "navigation", url, id,
                    lastStatusCode, isX5WebView,
                    launchTime
                )
                webViewPerfProcessor.processAndReport(result, extra)
            } catch (e: Exception) {
                ApmLogger.errorWithThrowable(TAG, "parse timing error!", e)
            }
        }

        view.evaluateJavascript("javascript:JSON.stringify(window.performance.getEntriesByType('resource'));") {
            try {
                val jsonStr = it.replace("\\\"", "\"")
                val tempJsonStr = jsonStr.substring(1, jsonStr.lastIndexOf('\"'))
                val array = JSONArray(tempJsonStr)
                // Each resource entry is reported on its own, tagged with the shared id as
                // metricsId. Entries carry no status or load time.
                for (i in 0 until array.length()) {
                    val result = array.getJSONObject(i)
                    result.put("metricsId", id)
                    val extra = WebViewPerfProcessor.PerfInfo(
                        false, null, null,
                        id, null, isX5WebView, null
                    )
                    webViewPerfProcessor.processAndReport(result, extra)
                }
            } catch (e: Exception) {
                ApmLogger.errorWithThrowable(TAG, "parse getEntries error!", e)
            }
        }
    }
}
