/*
 * Replies with an empty JSON object only when the page passes type 0. Null params or any other
 * type, including a missing type read as -1, get no reply at all.
 */
package com.dorvinia.squeak.common.base.js.functions

import android.app.Activity
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import org.json.JSONObject

class ZeroTypeCheckFunction : JSFunction() {
    companion object {
        private const val ZERO_TYPE_CODE = 0
    }

    override fun handle(activity: Activity?, view: LWebView?, params: JSONObject?) {
        Logz.d("params: %s", params)
        params?.let {
            val type = it.optInt("type", -1)
            if (type == ZERO_TYPE_CODE) {
                val resultJsonObject = JSONObject()
                sendResult(resultJsonObject.toString())
            }
        }
    }
}
