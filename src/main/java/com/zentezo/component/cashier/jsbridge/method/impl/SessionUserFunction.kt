/*
 * Answers "getSessionUser" by copying the map from delegate.getSessionUser into the callback and
 * always reporting success, with no check on what the map contains.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule
import com.zentezo.component.cashier.utils.CashierLogger

class SessionUserFunction : JsBridgeFunction {
    override val methodName: String
        get() = "getSessionUser"
    override val permissionType: UrlRule
        get() = UrlRule.Blocked()

    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo
    ) {
        val extras = delegate.getSessionUser()
        // Only the key set is logged, so the session values themselves stay out of the log.
        CashierLogger.log("getSessionUser 获取到业务返回值 = ${extras.keys}")
        val jsbCallbackDetail = JsbCallbackDetail()
        // An empty map still yields SUCCESS, so the page has to read the returned fields itself to
        // tell whether a user is present.
        jsbCallbackDetail.replaceParams(extras)
        jsbCallbackDetail.putStatus(JsbStatus.SUCCESS)
        callback.invoke(jsbCallbackDetail)
    }
}
