/*
 * Runs block on the detail first, then hands the same detail to callback.
 */
package com.zentezo.component.cashier.jsbridge.bean

private const val CALLBACK_TAG = "callback"

fun JsbCallbackDetail.callbackWebView(callback: (JsbCallbackDetail) -> Unit, block: (JsbCallbackDetail) -> Unit) {
    block(this)
    callback(this)
}
