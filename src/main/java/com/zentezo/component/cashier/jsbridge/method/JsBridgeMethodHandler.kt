/*
 * Routes bridge calls from a web page. The params string is parsed into a map, and a function
 * registered in JsBridgeMethodRegistry runs only if its UrlRule admits the page url. Any other
 * method goes to the host CashierFuncDelegate once UrlVerifier accepts the url, and refusals are
 * answered through the callback with NO_PERMISSION.
 */
package com.zentezo.component.cashier.jsbridge.method

import android.content.Context
import com.zentezo.component.cashier.interfaces.CashierView
import com.zentezo.component.cashier.jsbridge.JsBridgeMethodListener
import com.zentezo.component.cashier.jsbridge.JsBridgeTrigger
import com.zentezo.component.cashier.jsbridge.bean.JsbCallbackDetail
import com.zentezo.component.cashier.jsbridge.bean.JsbStatus
import com.zentezo.component.cashier.jsbridge.security.JsBridgeDefaultPolicy
import com.zentezo.component.cashier.jsbridge.security.UrlRule
import com.zentezo.component.cashier.jsbridge.security.UrlVerifier
import com.zentezo.component.cashier.utils.CashierLogger
import com.zentezo.component.cashier.utils.getGson
import java.lang.ref.SoftReference

class JsBridgeMethodHandler(
    context: Context,
    cashierView: CashierView,
    entranceUrl: String,
    val delegate: CashierFuncDelegate,
    val jsBridgeTrigger: JsBridgeTrigger
) : JsBridgeMethodListener {

    private val core = UrlVerifier(entranceUrl, delegate, JsBridgeDefaultPolicy())
    private val funcMap = JsBridgeMethodRegistry()

    /**
     * Soft reference, so the page may be reclaimed; every ExtraInfo built here shares this same
     * reference.
     */
    private val pageRef = SoftReference(cashierView)
    /**
     * Kept as the application context rather than the caller's context.
     */
    private val appContext = context.applicationContext

    /**
     * Unrestricted always passes, Blocked defers to the verifier built from the entrance url, and
     * UrlPattern needs the whole url to match the regex; an invalid pattern throws, is logged and
     * denies the call.
     */
    private fun checkPermission(url: String, function: JsBridgeFunction): Boolean {
        return when (val permissionType = function.permissionType) {
            is UrlRule.Unrestricted -> {
                true
            }
            is UrlRule.Blocked -> {
                core.verifyUrl(url)
            }
            is UrlRule.UrlPattern -> {
                try {
                    Regex(permissionType.urlPattern).matches(url)
                } catch (e: Exception) {
                    CashierLogger.logException(e)
                    false
                }
            }
        }
    }

    override fun onReceivedJsbMessage(
        url: String,
        method: String,
        params: String,
        callback: (JsbCallbackDetail?) -> Unit
    ) {
        CashierLogger.logInfo("onReceivedJsbMessage url = $url method = $method params = $params")
        // Blank, "undefined" or "null" params, and JSON that fails to parse, all become an empty
        // map instead of aborting the call.
        val mapParams: Map<String, String> = try {
            if (params.isBlank() || params == "undefined" || params == "null") mapOf()
            else getGson().fromJson(params, Map::class.java) as Map<String, String>
        } catch (e: Exception) {
            CashierLogger.logInfo(e.message ?: "")
            mapOf()
        }
        val extraInfo =
            ExtraInfo(appContext, pageRef, url, jsBridgeTrigger, funcMap)

        var isNoPermission = false

        // A permitted registered function takes the call and returns, so the delegate is never
        // tried; a refused one sets the flag, which also skips the url check below.
        funcMap.getFunction(method)?.run {
            if (checkPermission(url, this)) {
                invoke(mapParams, callback, delegate, extraInfo)
                return
            } else {
                CashierLogger.logError("签注失败，无权限调用Jsb方法")
                isNoPermission = true
            }
        }

        // Reached only for methods absent from the registry.
        if (!isNoPermission && !core.verifyUrl(url)) {
            CashierLogger.logError("签注失败，无权限调用Jsb方法")
            isNoPermission = true
        }

        if (isNoPermission) {
            callback(JsbCallbackDetail().putStatus(JsbStatus.NO_PERMISSION))
        } else {
            // The callback first gets the delegate's synchronous result, possibly null, and is
            // then also handed to the delegate's async path for the same method.
            callback(delegate.invoke(method, mapParams))
            delegate.async(method, mapParams, callback)
        }
    }
}
