/*
 * Maps the method name that the web page asks for to the native handler object that carries it
 * out. Every handler is created once, when the registry is built, and supplies its own key and
 * value through getPair. Callers get the handler from getFunction, which returns null for an
 * unknown name, or use hasFunction to test the name without fetching anything.
 */
package com.zentezo.component.cashier.jsbridge.method

import com.zentezo.component.cashier.jsbridge.method.impl.AppInfoFunction
import com.zentezo.component.cashier.jsbridge.method.impl.CloseWebViewFunction
import com.zentezo.component.cashier.jsbridge.method.impl.DepositGetSignUrlFunction
import com.zentezo.component.cashier.jsbridge.method.impl.DepositPaymentResultSubmitFunction
import com.zentezo.component.cashier.jsbridge.method.impl.DepositSetLayoutHeightFunction
import com.zentezo.component.cashier.jsbridge.method.impl.GetTokenFunction
import com.zentezo.component.cashier.jsbridge.method.impl.GotoLoginFunction
import com.zentezo.component.cashier.jsbridge.method.impl.ListPayMethodsFunction
import com.zentezo.component.cashier.jsbridge.method.impl.NativePayFunction
import com.zentezo.component.cashier.jsbridge.method.impl.PayResultCallbackFunction
import com.zentezo.component.cashier.jsbridge.method.impl.ReportEventFunction
import com.zentezo.component.cashier.jsbridge.method.impl.RequestVerifySignFunction
import com.zentezo.component.cashier.jsbridge.method.impl.SessionUserFunction
import com.zentezo.component.cashier.jsbridge.method.impl.SupportFuncCheckFunction
import com.zentezo.component.cashier.jsbridge.method.impl.UdidFunction

/**
 * 按方法名查找JsBridge方法实现
 */
class JsBridgeMethodRegistry {

    /**
     * mapOf keeps the last pair when keys repeat, so a handler reporting a name already in the
     * list silently replaces the earlier one. Each handler is one shared instance for the life of
     * this registry.
     */
    private val functions: Map<String, JsBridgeFunction> = mapOf(
        UdidFunction().getPair(),
        RequestVerifySignFunction().getPair(),
        GetTokenFunction().getPair(),
        SessionUserFunction().getPair(),
        AppInfoFunction().getPair(),
        SupportFuncCheckFunction().getPair(),
        GotoLoginFunction().getPair(),
        ReportEventFunction().getPair(),
        CloseWebViewFunction().getPair(),
        ListPayMethodsFunction().getPair(),
        NativePayFunction().getPair(),
        PayResultCallbackFunction().getPair(),
        DepositGetSignUrlFunction().getPair(),
        DepositSetLayoutHeightFunction().getPair(),
        DepositPaymentResultSubmitFunction().getPair()
    )

    /**
     * Lookup is an exact string match, so "CloseWebView" does not find "closeWebView" and returns
     * null.
     */
    fun getFunction(method: String): JsBridgeFunction? {
        return functions[method]
    }

    fun hasFunction(name: String): Boolean = functions.contains(name)
}
