/*
 * The reply is sent from inside the delegate's tokenCallback, so its timing is up to the delegate.
 * If the delegate never calls back, the page never gets a reply. The page's URL value goes to the
 * delegate along with the refresh flag.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule as JsbPermissionType
import com.zentezo.component.cashier.utils.CashierLogger
import com.zentezo.component.cashier.utils.getBoolean

/**
 * 获取token接口，needRefresh参数可不传，默认刷新token；该参数传false代表不刷新。
 * token为空时回调失败，否则回调成功并带上token。
 */
internal class GetTokenFunction : JsBridgeFunction {
    override val methodName: String
        get() = "getToken"

    override val permissionType: JsbPermissionType
        get() = JsbPermissionType.Blocked()

    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo,
    ) {
        // true is passed as the default for when needRefresh is not supplied.
        val needRefresh = params.getBoolean("needRefresh", true)
        delegate.getToken(extraInfo.urlValue, needRefresh, tokenCallback = { token ->
            CashierLogger.info("getToken 获取到业务返回值 isEmpty = ${token.isNullOrBlank()}")
            if (token.isNullOrBlank()) {
                callback(JsbCallbackDetail.of(JsbStatus.FAILED))
            } else {
                // The log line above records only whether the token was empty, never its value.
                // The token itself goes back to the page under the key "token".
                callback(JsbCallbackDetail.of(JsbStatus.SUCCESS).apply { put("token", token) })
            }
        })
    }
}
