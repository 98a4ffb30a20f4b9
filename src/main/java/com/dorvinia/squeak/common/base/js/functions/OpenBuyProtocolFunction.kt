/*
 * Opens the purchase agreement URL sent by the page in SimpleWebViewActivity, titled with the user
 * purchase agreement text, and always replies with a success status.
 */
package com.dorvinia.squeak.common.base.js.functions

import android.app.Activity
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import com.dorvinia.squeak.common.base.js.SimpleWebViewActivity
import org.json.JSONObject

class OpenBuyProtocolFunction : JSFunction() {
    override fun handle(activity: Activity?, view: LWebView?, params: JSONObject?) {
        Logz.tag("zhiya_js").i("OpenBuyProtocolFunction")
        if (params != null && params.has("url")) {
            val url = params.getString("url")
            Logz.tag("zhiya_js").i("OpenBuyProtocolFunction - url:$url")
            // With no activity nothing is opened, and without a url the reply below is still
            // success.
            activity?.run {
                SimpleWebViewActivity.start(this,url,"用户购买协议",true,false)
            }
        }
        val resultJsonObject = JSONObject()
        resultJsonObject.put("status", "success")
        sendResult(resultJsonObject.toString())
    }

}
