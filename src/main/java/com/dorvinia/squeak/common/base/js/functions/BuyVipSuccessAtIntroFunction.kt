/*
 * Handles the web page's report that a guild VIP purchase succeeded. When the call carries a
 * guildId, it broadcasts the guild update, tells the Flutter side the purchase result and shows a
 * success toast. The page always gets a success status back, whether or not a guildId was present.
 */
package com.dorvinia.squeak.common.base.js.functions

import android.app.Activity
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ui.webview.LWebView
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.bean.FlutterPayResultBean
import com.dorvinia.squeak.common.base.event.GuildIdEvent
import com.dorvinia.squeak.common.base.flutter.channel.FlutterToNativeHandler2
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import org.json.JSONObject

/**
 * 公会介绍h5 -- 购买公会VIP成功
 */
class BuyVipSuccessAtIntroFunction : JSFunction() {
    override fun handle(activity: Activity?, view: LWebView?, params: JSONObject?) {
        Logz.tag("zhiya_js").i("BuyVipSuccessAtIntroFunction")
        // Without a guildId nothing is posted or shown, but the success reply below is still sent.
        if (params != null && params.has("guildId")) {
            val guildId = params.getString("guildId")
            Logz.tag("zhiya_js").i("BuyVipSuccessAtIntroFunction - guildId:$guildId")
            //公会信息更新
            GuildIdEvent.post(guildId)
            //通知Flutter
            FlutterToNativeHandler2.notifyBuyGuildVipResult(FlutterPayResultBean(guildId, 0))
            showToast(getString(R.string.common_buy_success_tips))
        }
        val resultJsonObject = JSONObject()
        resultJsonObject.put("status", "success")
        sendResult(resultJsonObject.toString())
    }
}
