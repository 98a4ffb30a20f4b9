/*
 * Handles the requestNativePay bridge call. It reads payMethod and data from the string
 * parameters, looks up the pay method by that name in PayMethodRegistry, parses data as JSON into
 * a map, and starts pay with the context taken from extraInfo. The callback gets FAILED when the
 * name is missing or unknown, and SUCCESS once pay returns.
 */
package com.zentezo.component.cashier.jsbridge.method.impl

import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.method.CashierFuncDelegate
import com.zentezo.component.cashier.jsbridge.method.ExtraInfo
import com.zentezo.component.cashier.jsbridge.method.JsBridgeFunction
import com.zentezo.component.cashier.jsbridge.security.UrlRule
import com.zentezo.component.cashier.PayMethodRegistry
import com.zentezo.component.cashier.utils.CashierLogger
import com.zentezo.component.cashier.utils.getGson

class NativePayFunction : JsBridgeFunction {

    /**
     * Trigger request pay.
     */
    override fun invoke(
        params: Map<String, String>,
        callback: (JsbCallbackDetail) -> Unit,
        delegate: CashierFuncDelegate,
        extraInfo: ExtraInfo
    ) {
        val payMethodName = params["payMethod"]
        // Null, empty or whitespace-only names such as "  " fail before the registry is consulted.
        if (payMethodName.isNullOrBlank()) {
            notifyFailure(callback)
            return
        }

        val payMethod = PayMethodRegistry.findPayMethod(payMethodName)
        if (payMethod == null) {
            notifyFailure(callback)
            return
        }

        val dataString = params["data"]
        // A blank "data", a JSON "null" literal and any parse error all fall back to an empty map,
        // so malformed JSON still reaches pay.
        val dataMap: Map<String, String> = try {
            if (dataString.isNullOrBlank()) {
                emptyMap()
            } else {
                @Suppress("UNCHECKED_CAST")
                getGson().fromJson(
                    dataString,
                    Map::class.java
                ) as Map<String, String>? ?: emptyMap()
            }
        } catch (e: Exception) {
            CashierLogger.error(e.message.orEmpty())
            emptyMap()
        }

        // Only the context and the parsed map are passed; the other four arguments are null.
        payMethod.pay(extraInfo.contextValue, null, null, dataMap, null, null)

        // SUCCESS here means only that pay was called; nothing in this method inspects its result.
        callback(JsbCallbackDetail.fromStatus(JsbStatus.SUCCESS))
    }

    private fun notifyFailure(callback: (JsbCallbackDetail) -> Unit) {
        callback(JsbCallbackDetail.fromStatus(JsbStatus.FAILED))
    }

    override val methodName: String get() {
        return "requestNativePay"
    }

    override val permissionType: UrlRule get() {
        return UrlRule.Blocked()
    }
}
