/*
 * Abstract callback base for LWebView page events, mirroring WebViewClient hooks with defaults
 * that do nothing, so subclasses override only what they need. Decision hooks default to false and
 * interception hooks to null.
 */
package com.dorvinia.lizhifm.sdk.webview

import android.graphics.Bitmap

/**
 * Android LWebView WebViewClient wrapper
 **/
abstract class LWebViewClient {

    /**
     * The URL and request overloads have separate defaults, so overriding one does not change what
     * the other returns.
     */
    open fun shouldOverrideUrlLoading(view: LWebView, url: String): Boolean {
        return false
    }

    open fun shouldOverrideUrlLoading(view: LWebView, request: LWebResourceRequest): Boolean {
        return false
    }

    open fun onPageStarted(view: LWebView, url: String, favicon: Bitmap?) {}

    open fun onPageFinished(view: LWebView, url: String) {}

    open fun onReceivedError(view: LWebView, errorCode: Int, description: String?, failingUrl: String?) {}

    open fun onReceivedError(view: LWebView, request: LWebResourceRequest, error: LWebResourceError) {
    }

    /**
     * Both handler and error may be null, so overrides must check them before use.
     */
    open fun onReceivedSslError(view: LWebView, handler: LSslErrorHandler?, error: LSslError?) {}

    open fun shouldInterceptRequest(view: LWebView, request: LWebResourceRequest): LWebResourceResponse? {
        return null
    }

    open fun shouldInterceptRequest(view: LWebView, url: String): LWebResourceResponse? {
        return null
    }

    open fun onReceivedHttpError(view: LWebView, request: LWebResourceRequest, errorResponse: LWebResourceResponse) {
    }

    open fun onLoadResource(view: LWebView, url: String?) {}

    open fun onRenderProcessGone(view: LWebView, detail: LRenderProcessGoneDetail?): Boolean {
        return false
    }
}
