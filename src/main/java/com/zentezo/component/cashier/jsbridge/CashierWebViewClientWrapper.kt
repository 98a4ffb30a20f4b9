package com.zentezo.component.cashier.jsbridge

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zentezo.component.cashier.delegate.resource.OfflineResourceLoader

/**
 * The client CashierWebView always keeps: it runs the view's own page start/finish actions, answers
 * requests from the offline resources when it can, and hands every callback to the client that the
 * page set (setDelegateClient).
 */
class CashierWebViewClientWrapper(
    private val context: Context,
    private var delegateClient: WebViewClient
) : WebViewClient() {

    private var onPageStartedAction: ((WebView?, String?) -> Unit)? = null
    private var onPageFinishedAction: ((WebView?, String?) -> Unit)? = null

    fun setOnPageStartedAction(action: (view: WebView?, url: String?) -> Unit) {
        onPageStartedAction = action
    }

    fun setOnPageFinishedAction(action: (view: WebView?, url: String?) -> Unit) {
        onPageFinishedAction = action
    }

    fun setDelegateClient(client: WebViewClient) {
        delegateClient = client
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        onPageStartedAction?.invoke(view, url)
        delegateClient.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        onPageFinishedAction?.invoke(view, url)
        delegateClient.onPageFinished(view, url)
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean =
        delegateClient.shouldOverrideUrlLoading(view, url)

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        delegateClient.shouldOverrideUrlLoading(view, request)

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val url = request?.url?.toString()
        if (url != null) {
            OfflineResourceLoader.loadOfflineResponse(context, url)?.let { return it }
        }
        return delegateClient.shouldInterceptRequest(view, request)
    }
}
