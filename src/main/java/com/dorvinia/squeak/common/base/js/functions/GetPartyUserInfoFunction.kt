/*
 * Answers a page's request for party user info by parsing partyId and replying with a fixed status
 * of false.
 */
package com.dorvinia.squeak.common.base.js.functions

import android.app.Activity
import android.text.TextUtils
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import org.json.JSONObject

class GetPartyUserInfoFunction : JSFunction() {

    private val tag = GetPartyUserInfoFunction::class.java.simpleName
    override fun handle(activity: Activity?, view: LWebView, params: JSONObject?) {
        var resultJsonObject = ""
        try {
            val partyId = params?.optString("partyId", "") ?: ""
            // toLong throws NumberFormatException for an empty or non-numeric partyId, including
            // the empty default used when params is null. The catch below swallows it, so no
            // result is sent.
            Logz.tag(tag).d("invoke GetPartyInfoFunction %s  %s %s", partyId, params, partyId.toLong())
            if (partyId.toLong() != -1L) {
                Logz.d("获取派对用户信息 %s", "")
            }
            if (TextUtils.isEmpty("")) {
                resultJsonObject = JSONObject().apply {
                    put("status", "false")
                }.toString()
            }
            sendResult(resultJsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
