/*
 * Answers "getUdid" with a fresh random UUID under the key "udid" on each call, without reading
 * params, delegate or extraInfo.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule
import java.util.UUID

@Deprecated("新签注页面无需再调用")
class UdidFunction : JsBridgeFunction {
    override val methodName: String
        get() = "getUdid"
    override val permissionType: UrlRule
        get() = UrlRule.Unrestricted()

    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo
    ) {
        val result = JsbCallbackDetail()
        // UUID.randomUUID yields a random value in the 36-character hyphenated form, so repeated
        // calls give different ids and nothing is stored between them.
        val uuid = UUID.randomUUID().toString()
        result.put("udid", uuid)
        result.putStatus(JsbStatus.SUCCESS)
        callback.invoke(result)
    }
}
