/*
 * Parses the seat list sent by the page into a map from userId to seat status, logs it, and
 * replies success, or false if parsing throws. The map is only logged and then discarded.
 */
package com.dorvinia.squeak.common.base.js.functions

import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import com.dorvinia.squeak.common.base.bean.PartySeatStatusBean
import org.json.JSONObject

class UpdatePartySeatStatusFunction : JSFunction() {
    override fun handle(activity: Activity?, view: LWebView?, params: JSONObject?) {
        Logz.d("params: %s", params)
        val resultJsonObject = JSONObject()
        val seatStatusMap = linkedMapOf<Long, PartySeatStatusBean?>()
        try {
            // Missing params or seats still count as success. With duplicate userIds the later
            // seat wins but keeps the first one's position, e.g. userIds 5, 7, 5 give keys 5 then
            // 7, with the third seat stored under 5.
            params?.let { it ->
                it.optJSONArray("seats")?.let { seats ->
                    Logz.d("seats: %s", seats)
                    (Gson().fromJson(
                        seats.toString(), PartySeatListToken().type
                    ) as MutableList<PartySeatStatusBean>).forEach { seat ->
                        seatStatusMap[seat.userId] = seat
                    }
                }
            }
            resultJsonObject.put("status", "success")
        } catch (e: Exception) {
            e.printStackTrace()
            resultJsonObject.put("status", "false")
        }
        Logz.d("seatStatusMap: %s", seatStatusMap)
        sendResult(resultJsonObject.toString())
    }

    class PartySeatListToken : TypeToken<ArrayList<PartySeatStatusBean>>()

}
