/*
 * Receives a payment outcome from the page and passes it to every pay listener held by
 * CashierManagerDelegate. The value of rCode picks the path: "0" means success and any other value
 * means failure. Listeners are notified before the page gets its SUCCESS callback. That callback
 * confirms only that the result was passed on, not that the payment succeeded.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import com.zentezo.component.cashier.delegate.CashierManagerDelegate
import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule
import com.zentezo.component.cashier.utils.getGson

class PayResultCallbackFunction : JsBridgeFunction {
    override val methodName: String
        get() = "payResultCallback"
    override val permissionType: UrlRule
        get() = UrlRule.Blocked()

    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo
    ) {
        // Without rCode no listener is called and the page gets FAILED.
        if (params["rCode"] == null) {
            callback.invoke(JsbCallbackDetail.withStatus(JsbStatus.FAILED))
            return
        }
        val isSuccess = params["rCode"] == "0"
        if (isSuccess) {
            // "data" is parsed as a JSON object; a missing value or a JSON "null" gives an empty map.
            val data = getGson().fromJson<Map<String, String>>(params["data"], Map::class.java) ?: emptyMap()
            val payMethod: String = params["payMethod"] ?: ""

            CashierManagerDelegate.getInstance().payListeners.forEach {
                it.onPayMethodSucceed(
                    payMethod,
                    data
                )
            }

        } else {
            // On the failure path "data" and "payMethod" fall back to an empty map and an empty
            // string, as on success, and a missing errorMsg becomes an empty string.
            val data = getGson().fromJson<Map<String, String>>(params["data"], Map::class.java) ?: emptyMap()
            val payMethod: String = params["payMethod"] ?: ""
            // rCode becomes the error code when it parses as an Int, so "1001" gives 1001. A value
            // that does not parse, such as "E1", gives -1.
            val errorCode: Int = params["rCode"]?.toIntOrNull() ?: -1
            val errorMsg: String = params["errorMsg"] ?: ""
            CashierManagerDelegate.getInstance().payListeners.forEach {
                it.onPayMethodFailed(
                    payMethod,
                    errorCode,
                    errorMsg,
                    data
                )
            }
        }
        callback.invoke(JsbCallbackDetail.withStatus(JsbStatus.SUCCESS))
    }
}
