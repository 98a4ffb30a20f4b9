package com.dorvinia.lizhifm.sdk.webview.factory

import android.content.Context
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.IWebView

/**
 * Makes the web engine view behind each LWebView; WebViewFactory.provider holds the one in use.
 */
interface WebViewProvider {
    fun getWebView(context: Context): IWebView
}
