package com.zentezo.component.cashier.jsbridge

import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail

/**
 * Receives each bridge call the cashier page posts (CashierWebView's postMessage); the callback
 * answers it, a null answer meaning failure.
 */
interface JsBridgeMethodListener {
    fun onReceivedJsbMessage(url: String, method: String, params: String, callback: (JsbCallbackDetail?) -> Unit)
}
