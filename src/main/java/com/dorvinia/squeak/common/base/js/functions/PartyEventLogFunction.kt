/*
 * Logs party events sent from the page and never replies to it. Only type 1 with an extraData
 * object has its partyId logged. A missing type reads as -1, so only the raw params get logged.
 */
package com.dorvinia.squeak.common.base.js.functions

import android.app.Activity
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import org.json.JSONObject

class PartyEventLogFunction : JSFunction() {

    companion object {
        private const val PARTY_TYPE_CODE = 1
    }

    override fun handle(activity: Activity?, view: LWebView?, params: JSONObject?) {
        Logz.d("params: %s", params)
        params?.let {
            val type = it.optInt("type", -1)
            val extraData = it.optJSONObject("extraData")
            if (type == PARTY_TYPE_CODE && extraData != null) {
                val partyId = extraData.optString("partyId", "")
                Logz.d("partyId  %s", partyId)
            }
        }
    }
}
