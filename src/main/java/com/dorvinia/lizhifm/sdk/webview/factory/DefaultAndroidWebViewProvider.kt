/*
 * Supplies the default WebViewProvider, building a new AndroidWebViewWrapper around the given
 * Context on each getWebView call.
 */
package com.dorvinia.lizhifm.sdk.webview.factory

import android.content.Context
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.AndroidWebViewWrapper
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.IWebView

class DefaultAndroidWebViewProvider : WebViewProvider {
    override fun getWebView(context: Context): IWebView {
        return AndroidWebViewWrapper(context)
    }
}
