/*
 * Handles "gotoLogin" by asking the delegate to start login and passing its Boolean answer
 * straight through as the callback status.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule

class GotoLoginFunction : JsBridgeFunction {
    override val methodName: String
        get() = "gotoLogin"
    override val permissionType: UrlRule
        get() = UrlRule.Blocked()

    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo
    ) {
        // The callback fires once with SUCCESS when delegate.gotoLogin returns true and FAILED
        // otherwise. No other data goes back, so the page learns nothing beyond that Boolean.
        if (delegate.gotoLogin())
            callback.invoke(JsbCallbackDetail.withStatus(JsbStatus.SUCCESS))
        else
            callback.invoke(JsbCallbackDetail.withStatus(JsbStatus.FAILED))
    }
}
