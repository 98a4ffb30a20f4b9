/*
 * Hands the current session key to the calling page. handle replies with a failed status when
 * there is no session or the web view has no URL. Otherwise it builds a success JSON that holds
 * the key.
 */
package com.dorvinia.squeak.common.base.js.functions

import android.app.Activity
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import org.json.JSONException
import org.json.JSONObject

/**
 * 获取用户sessionKey
 */
class GetSessionKeyFunction : JSFunction() {
    override fun handle(activity: Activity?, view: LWebView?, paramsObject: JSONObject?) {
        if (!ZySessionDbHelper.getSession().hasSession()) {
            sendResult("{\"status\":\"failed\"}")
            return
        }
        if (TextUtils.isNullOrEmpty(view?.url)) {
            sendResult("{\"status\":\"failed\"}")
            return
        }

        sendResult(buildSessionKeyJson())
    }


    /**
     * Re-reads the session and falls back to an empty key if it no longer has one. Returns an
     * empty string if building the JSON throws JSONException.
     */
    private fun buildSessionKeyJson(): String {
        try {
            var sessionKey = ""
            val session = ZySessionDbHelper.getSession()
            if (session != null && session.hasSession()) {
                // 3: id of the session key entry
                sessionKey = session.getValue(3, "") as String
            }
            val jsonObj = JSONObject()
            jsonObj.put("status", "success")
            jsonObj.put("sessionKey", sessionKey)
            Logz.d("sessionKey json built")
            return jsonObj.toString()
        } catch (e: JSONException) {
            Logz.e(e)
        }
        return ""
    }

}
