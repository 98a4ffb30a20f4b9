/*
 * Handles the page's request to close itself. If the page passed a toastText, that text is shown
 * first as a toast. Then the hosting cashier page is closed and success is reported. The page is
 * read from a reference in ExtraInfo, so when the reference is empty both steps are skipped.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import com.zentezo.component.cashier.interfaces.CashierView
import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule as JsbPermissionType

internal class CloseWebViewFunction : JsBridgeFunction {


    override val methodName: String
        get() = "closeWebView"

    override val permissionType: JsbPermissionType
        get() = JsbPermissionType.Blocked()

    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo,
    ) {
        val toastText = params["toastText"]
        // Missing, empty or whitespace-only toastText shows no toast.
        if (!toastText.isNullOrBlank()) {
            val page = extraInfo.pageReference.get() as CashierView?
            page?.toast(toastText)
        }

        // The cast allows null, but an object that is not a CashierView would throw
        // ClassCastException here.
        val page = extraInfo.pageReference.get() as CashierView?
        page?.closePage()
        // Success is reported even when there was no page to close.
        callback(JsbCallbackDetail.of(JsbStatus.SUCCESS))
    }

}
