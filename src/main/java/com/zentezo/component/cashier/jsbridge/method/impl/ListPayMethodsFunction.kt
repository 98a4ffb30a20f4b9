/*
 * Answers "listSupportPayMethods" with the names from PayMethodRegistry under the key
 * "payMethods". Params, delegate and extraInfo are never read, so every calling page gets the same
 * answer.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import com.zentezo.component.cashier.PayMethodRegistry
import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule

class ListPayMethodsFunction : JsBridgeFunction {
    override val methodName: String
        get() = "listSupportPayMethods"
    override val permissionType: UrlRule
        get() = UrlRule.Blocked()

    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo
    ) {
        // The status is set through withStatus and the list is added to the same object, so one
        // callback carries both. The registry is queried on every call rather than cached here.
        val jsbResult = JsbCallbackDetail.withStatus(JsbStatus.SUCCESS)
            .apply {
                put("payMethods", PayMethodRegistry.getPayMethodNames())
            }
        callback.invoke(jsbResult)
    }
}
