/*
 * Links page loading in the cashier web view to the activity's loading indicator: each page start
 * shows the spinner and each page finish hides it. The first finished page also reports the time
 * since the activity's startTime. The isReport box is shared with CashierActivity, and it stops
 * later finishes, such as redirects or in-page navigation, from reporting again.
 */
package com.zentezo.component.cashier.page

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zentezo.component.cashier.event.CashierEventReporter
import com.zentezo.component.cashier.event.CashierWebViewLoadedType
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import kotlin.jvm.internal.Ref

internal class CashierWebViewClient(
    private val isReport: Ref.BooleanRef,
    private val startTime: Long,
    private val cashierActivity: CashierActivity,
    private val lastUrl: String?,
    private val postData: ByteArray?,
    private val cashierFuncDelegate: CashierFuncDelegate?,
    private val isEnableFollowingTitle: Boolean
) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        cashierActivity.hideProgressBar()
        // report the load time only once, for the first finished page
        if (!isReport.element) {
            // The flag is set before reporting, so every later onPageFinished call skips this
            // block.
            isReport.element = true
            // Milliseconds from before the load to the first finish; for example, a startTime of
            // 1000 and a finish at 2350 report 1350.
            val costTime = System.currentTimeMillis() - startTime
            CashierEventReporter.reportWebViewLoaded(costTime.toInt(), CashierWebViewLoadedType.TYPE_PAY)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        cashierActivity.showProgressBar()
    }
}
