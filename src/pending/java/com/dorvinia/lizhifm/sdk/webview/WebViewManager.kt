package com.dorvinia.lizhifm.sdk.webview

import android.content.Context
import android.os.Build
import android.webkit.WebView
import com.zentezo.component.basetool.common.ProcessUtils as ProcessUtil

/**
 * Android WebView manager
 **/
object WebViewManagerKt {

    fun withContext(context: Context, block: WebViewManagerWithContext.() -> Unit) {
        // The application context is kept when present, so a passed Activity is not held.
        WebViewManagerWithContext(context.applicationContext ?: context).block()
    }

    fun withContext(context: Context): WebViewManagerWithContext {
        return WebViewManagerWithContext(context.applicationContext ?: context)
    }

    class WebViewManagerWithContext internal constructor(val context: Context) {

        /**
         * 在多进程环境中启用 webview 的不同数据目录
         */
        fun enableMultiProcessDataDir() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Android P and later allow one suffix per process, and it must be set before any
                // WebView is created in that process.
                WebView.setDataDirectorySuffix(ProcessUtil.getProcessName(context))
            }
        }
    }
}
