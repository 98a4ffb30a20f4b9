package com.zentezo.component.cashier.jsbridge.bean

import androidx.annotation.Keep

/**
 * The answer to one bridge call, sent to the page as the detail of a 'LizhiJSBridgeCallback' event
 * (CashierWebView.nativeCallback serializes it with Gson). Shaped like JsbTriggerDetail: a message
 * type, the page's callback id, and "__params" holding the status and the returned values.
 */
@Keep
class JsbCallbackDetail {

    private var detail: HashMap<String, Any?> = hashMapOf<String, Any?>().apply {
        put("__msg_type", "callback")
        put("__params", hashMapOf<String, Any?>())
    }

    companion object {
        fun of(status: JsbStatus): JsbCallbackDetail = JsbCallbackDetail().putStatus(status)

        fun withStatus(status: JsbStatus): JsbCallbackDetail = of(status)

        fun create(status: JsbStatus): JsbCallbackDetail = of(status)

        fun fromStatus(status: JsbStatus): JsbCallbackDetail = of(status)
    }

    var callbackId: String
        get() = detail["__callback_id"] as? String ?: ""
        set(value) {
            detail["__callback_id"] = value
        }

    @Suppress("UNCHECKED_CAST")
    fun put(key: String, param: Any?): JsbCallbackDetail {
        if (detail["__params"] !is HashMap<*, *>) {
            detail["__params"] = hashMapOf<String, Any?>()
        }
        (detail["__params"] as HashMap<String, Any?>)[key] = param
        return this
    }

    fun putStatus(status: JsbStatus): JsbCallbackDetail = put("status", status.value)

    /**
     * The given values become the params, in place of those put before (put the status after).
     */
    fun replaceParams(params: Map<String, Any?>): JsbCallbackDetail {
        detail["__params"] = HashMap<String, Any?>(params)
        return this
    }
}
