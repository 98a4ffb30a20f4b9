package com.zentezo.component.cashier.jsbridge.method

import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.security.UrlRule

/**
 * One native method the cashier page may call through the bridge, found by [methodName] in
 * JsBridgeMethodRegistry; [permissionType] says which page urls may call it.
 */
interface JsBridgeFunction {
    val methodName: String

    val permissionType: UrlRule

    fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo,
    )
}
