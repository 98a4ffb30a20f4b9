/*
 * Passes an event id and optional extra data from the page to delegate.reportEvent, then returns
 * the delegate's Boolean result to the page as SUCCESS or FAILED.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule

class ReportEventFunction : JsBridgeFunction {
    override val methodName: String
        get() = "reportEvent"

    override val permissionType: UrlRule
        get() = UrlRule.Blocked()

    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo
    ) {
        val eventId = params["eventId"]
        val extraData = params["extraData"]

        // A missing, empty or whitespace-only eventId, such as " ", fails without calling the
        // delegate. After this check eventId is smart-cast to a non-null String.
        if (eventId.isNullOrBlank()) {
            callback.invoke(JsbCallbackDetail.withStatus(JsbStatus.FAILED))
            return
        }

        // A missing extraData is sent as an empty string, so the delegate never receives null for
        // it.
        val reportResult = delegate.reportEvent(
            eventId = eventId,
            extraData = extraData ?: "",
        )
        if (reportResult) {
            callback.invoke(JsbCallbackDetail.withStatus(JsbStatus.SUCCESS))
        } else {
            callback.invoke(JsbCallbackDetail.withStatus(JsbStatus.FAILED))
        }
    }
}
