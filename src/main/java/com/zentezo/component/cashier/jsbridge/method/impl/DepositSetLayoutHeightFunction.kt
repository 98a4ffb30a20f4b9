/*
 * Sets the layout height of the hosting cashier page to the number the page supplies. The reply is
 * SUCCESS only when the page is still reachable, the height parses, and the view itself accepts
 * the change.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import com.zentezo.component.cashier.interfaces.CashierView
import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule as JsbPermissionType

internal class DepositSetLayoutHeightFunction : JsBridgeFunction {
    override val methodName: String
        get() = "depositSetLayoutHeight"

    override val permissionType: JsbPermissionType
        get() = JsbPermissionType.Blocked()

    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo,
    ) {
        val cashierView = extraInfo.pageReference.get() as CashierView?
        val height: Int? = params["height"]?.toIntOrNull()
        // Evaluation short-circuits, so setLayoutHeight runs only when both values are present.
        // For example, "abc" parses to null and fails without touching the view. "300" calls
        // setLayoutHeight(300), and its Boolean decides the status.
        val ret = cashierView != null && height != null && cashierView.setLayoutHeight(height)
        if (ret) {
            callback(JsbCallbackDetail.of(JsbStatus.SUCCESS))
        } else {
            callback(JsbCallbackDetail.of(JsbStatus.FAILED))
        }
    }
}
