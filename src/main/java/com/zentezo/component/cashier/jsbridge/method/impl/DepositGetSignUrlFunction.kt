/*
 * Answers every depositGetSignUrl call with a failure status and reads nothing from params, the
 * delegate or extraInfo. Because the name stays registered, the lookup still finds a handler and
 * the page gets an explicit FAILED reply.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule as JsbPermissionType

@Deprecated("新签注页面无需再调用")
internal class DepositGetSignUrlFunction : JsBridgeFunction {
    override val methodName: String
        get() = "depositGetSignUrl"

    /**
     * Unlike most handlers in this package, it uses the Unrestricted rule rather than Blocked.
     */
    override val permissionType: JsbPermissionType
        get() = JsbPermissionType.Unrestricted()

    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo,
    ) {
        callback(JsbCallbackDetail.of(JsbStatus.FAILED))
    }
}
