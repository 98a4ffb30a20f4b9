package com.zentezo.component.cashier.page

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.widget.Toast
import com.zentezo.component.cashier.CashierManager
import com.zentezo.component.cashier.config.PurchaseConfig
import com.zentezo.component.cashier.delegate.CashierManagerDelegate
import com.zentezo.component.cashier.interfaces.CashierView
import com.zentezo.component.cashier.jsbridge.CashierWebView
import com.zentezo.component.cashier.jsbridge.method.JsBridgeMethodHandler
import com.zentezo.component.cashier.utils.CashierLogger

/**
 * The purchase dialog (CashierManager.startPurchasePage): the H5 purchase page in a dialog over
 * [activity], with the same JS bridge as the full-page cashier. The purchase listeners hear when it
 * is dismissed.
 */
internal class PurchasePage(
    private val activity: Activity,
    private val url: String,
    private val purchaseConfig: PurchaseConfig?
) : Dialog(activity), CashierView {

    private val webView = CashierWebView(activity)

    init {
        setContentView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setOnDismissListener {
            CashierManagerDelegate.getInstance().purchaseListeners.forEach {
                it.onPurchaseDialogDismiss()
            }
            webView.clear()
        }
    }

    override fun show() {
        val delegate = CashierManager.cashierFuncDelegate
        if (delegate == null) {
            CashierLogger.warn("delegate is null, purchase page not shown")
            return
        }
        webView.jsBridgeMethodListener = JsBridgeMethodHandler(activity, this, url, delegate, webView)
        val postData = purchaseConfig?.postData
        if (postData == null) {
            webView.loadUrl(url)
        } else {
            webView.postUrl(url, postData)
        }
        super.show()
    }

    override fun showProgressBar() {
    }

    override fun hideProgressBar() {
    }

    override fun closePage() {
        dismiss()
    }

    /**
     * The dialog keeps its full height.
     */
    override fun setLayoutHeight(heightPercent: Int): Boolean = false

    override fun toast(text: String) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
    }

    override fun triggerOnBackPressedEvent(source: String?) {
        if (webView.canGoBack()) {
            webView.goBack()
            webView.triggerGoBackEvent(source)
        } else {
            closePage()
        }
    }

    override fun onBackPressed() {
        triggerOnBackPressedEvent("system")
    }
}
