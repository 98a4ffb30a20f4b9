/*
 * Replies to a signature check from the page. A missing or blank sign, or a blank page URL value,
 * fails at once. Otherwise it replies with success and then raises a verifySignFinish event
 * through the page's trigger. The event is sent only on the success path.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import android.os.Handler
import android.os.Looper
import com.zentezo.component.cashier.jsbridge.JsBridgeTrigger
import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.bean.JsbTriggerDetail
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule as JsbPermissionType

@Deprecated("新签注页面无需再调用")
internal class RequestVerifySignFunction : JsBridgeFunction {
    private val handler = Handler(Looper.getMainLooper()) // 创建一个主线程的Handler

    override val methodName: String
        get() = "requestVerifySign"

    override val permissionType: JsbPermissionType
        get() = JsbPermissionType.Unrestricted()

    /**
     * Builds a "verifySignFinish" trigger detail that carries the given status and sends it
     * through extraInfo.trigger. Here it is only ever called with true.
     */
    private fun sendVerifySignResult(success: Boolean, extraInfo: ExtraInfo) {
        val jsbStatus = if (success) JsbStatus.SUCCESS else JsbStatus.FAILED
        val detail = JsbTriggerDetail.create("verifySignFinish", jsbStatus)
        JsBridgeTrigger.trigger(extraInfo.trigger, detail)
    }

    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo,
    ) {
        val sign = params["sign"]

        val urlValue = extraInfo.urlValue
        // Apart from this blank check, the value of sign is not used.
        if (sign.isNullOrBlank() || urlValue.isBlank()) {
            callback(JsbCallbackDetail().putStatus(JsbStatus.FAILED))
            return
        } else {
            // The direct callback goes out before the verifySignFinish event, so the page sees the
            // reply first.
            callback(JsbCallbackDetail.of(JsbStatus.SUCCESS))
            sendVerifySignResult(true, extraInfo)
            return
        }
    }
}
