package com.zentezo.component.tekiapm.webview

import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebViewClient

/**
 * WebView 客户端包装工具类。
 * 用于将外部传入的 WebViewClient 包装在 WebClientProxy 中。
 */
object WebViewClientHelper {
    /**
     * 将 WebViewClient 应用到 WebView，如果开关开启，则使用代理包装。
     * @param webview WebView 实例。
     * @param webClient 要设置的 WebViewClient。
     */
    @JvmStatic
    fun applyWebViewClient(webview: LWebView, webClient: LWebViewClient?) {
        // With reporting off the client is set unchanged, so no proxy is added.
        if (!WebViewReportSwitch.isEnabled()) {
            webview.webViewClient = webClient
            return
        }
        when {
            webClient == null -> webview.webViewClient = null
            // An existing proxy is not wrapped again, so repeated calls do not stack proxies.
            webClient is WebClientProxy -> webview.webViewClient = webClient
            else -> webview.webViewClient = WebClientProxy(webClient)
        }
    }
}
