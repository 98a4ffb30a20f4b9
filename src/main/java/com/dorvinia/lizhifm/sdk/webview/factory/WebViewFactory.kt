/*
 * build hands each request to the current provider, which callers may replace; it starts as
 * DefaultAndroidWebViewProvider.
 */
package com.dorvinia.lizhifm.sdk.webview.factory

import android.content.Context
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.IWebView

object WebViewFactory {

    var provider: WebViewProvider = DefaultAndroidWebViewProvider()

    fun build(context: Context): IWebView {
        return provider.getWebView(context)
    }
}
