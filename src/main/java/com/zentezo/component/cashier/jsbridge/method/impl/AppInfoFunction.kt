/*
 * Answers the bridge call "getAppInfo" with the host app's info map from the delegate, copied and
 * topped up with a device id, and always reports success.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import com.zentezo.component.cashier.delegate.CashierManagerDelegate
import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule

class AppInfoFunction : JsBridgeFunction {
    override val methodName: String
        get() = "getAppInfo"
    override val permissionType: UrlRule
        get() = UrlRule.Blocked()

    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo
    ) {
        val extras = delegate.getAppInfo()
        val jsbCallbackDetail = JsbCallbackDetail()
        // Fill in the device id when the host app did not provide one
        val appInfo = extras.toMutableMap().apply {
            if (!containsKey("deviceId"))
                this["deviceId"] = CashierManagerDelegate.getInstance().deviceId
        }

        jsbCallbackDetail.replaceParams(appInfo)
        jsbCallbackDetail.putStatus(JsbStatus.SUCCESS)
        callback.invoke(jsbCallbackDetail)
    }
}
