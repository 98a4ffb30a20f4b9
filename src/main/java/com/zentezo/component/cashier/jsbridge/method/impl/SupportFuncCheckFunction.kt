/*
 * Answers "isSupportFunc" for the function name given in params. A name registered in the bridge's
 * own function map counts as supported first; otherwise the host delegate decides. It is declared
 * UrlRule.Unrestricted, like UdidFunction, while the other functions here are declared Blocked.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule

class SupportFuncCheckFunction : JsBridgeFunction {
    override val methodName: String
        get() = "isSupportFunc"
    override val permissionType: UrlRule
        get() = UrlRule.Unrestricted()

    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo,
    ) {
        val jsFuncName = params["funcName"]
        // A missing or blank funcName gives FAILED without asking either source.
        if (jsFuncName.isNullOrBlank()) {
            notifyFailed(callback)
            return
        }

        // Functions known to the bridge itself are supported without asking the host
        if (extraInfo.funcMap.hasFunction(jsFuncName)) {
            notifySuccess(callback)
            return
        }

        // Reached only for names the bridge map lacks; the delegate's Boolean answer becomes the
        // status directly.
        if (delegate.isSupportFunc(jsFuncName)) {
            notifySuccess(callback)
        } else {
            notifyFailed(callback)
        }
    }

    /**
     * notifySuccess and notifyFailed each send a callback that carries only a status and no other
     * fields.
     */
    private fun notifySuccess(callback: (JsbCallbackDetail) -> Unit) {
        callback.invoke(JsbCallbackDetail.withStatus(JsbStatus.SUCCESS))
    }

    private fun notifyFailed(callback: (JsbCallbackDetail) -> Unit) {
        callback.invoke(JsbCallbackDetail.withStatus(JsbStatus.FAILED))
    }
}
