/*
 * Passes a deposit payment result from the page to every purchase listener held by the cashier
 * manager singleton, then replies with success. The status and paymentId parameters become the
 * listener's status code and message.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import com.zentezo.component.cashier.delegate.CashierManagerDelegate
import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule as JsbPermissionType

internal class DepositPaymentResultSubmitFunction : JsBridgeFunction {
    override val methodName: String
        get() = "depositPaymentResultSubmit"

    override val permissionType: JsbPermissionType
        get() = JsbPermissionType.Blocked()

    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo,
    ) {
        // A missing or non-numeric status becomes -1, so "2" gives 2 and "ok" gives -1.
        val status: Int = params["status"]?.toIntOrNull() ?: -1
        // The listener receives the paymentId as its message argument, with "" when it is absent.
        val message = params["paymentId"].orEmpty()
        // Listeners are called one after another on the calling thread, before the reply is sent.
        CashierManagerDelegate.getInstance().purchaseListeners.forEach {
            it.onPurchaseResult(status, message)
        }
        // Success is returned whether or not any listener was registered.
        callback(JsbCallbackDetail.of(JsbStatus.SUCCESS))
    }
}
