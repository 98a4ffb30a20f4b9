package com.zentezo.component.cashier.jsbridge

import android.webkit.ValueCallback
import com.zentezo.component.cashier.jsbridge.bean.JsbTriggerDetail

/**
 * Sends native events to the cashier page (CashierWebView implements it).
 */
interface JsBridgeTrigger {
    fun triggerGoBackEvent(source: String?)

    fun triggerJsEvent(eventName: String, jsonParam: String?, callback: ValueCallback<String>?)

    fun triggerJsEvent(retJson: JsbTriggerDetail, callback: ValueCallback<String>?)

    companion object {
        fun trigger(trigger: JsBridgeTrigger?, detail: JsbTriggerDetail) {
            trigger?.triggerJsEvent(detail, null)
        }
    }
}
