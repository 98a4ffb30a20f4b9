/*
 * Builds analytics payloads for the wallet's recharge pages and channel VIP payment, then hands
 * them to the shared tracking helpers. Each function fills a new JSONObject with fixed keys and
 * sends it under an event name to the custom-event, click or page-view tracker. No state is kept
 * between calls apart from the log tag and the public constants.
 */
package com.dorvinia.squeak.zy_wallet.tracker

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.utils.tracking.trackClickEvent
import com.dorvinia.squeak.base.utils.tracking.trackCustomEvent
import com.dorvinia.squeak.base.utils.tracking.trackPageView
import org.json.JSONException
import org.json.JSONObject

object WalletTrackerUtils {

    /**
     * Used only by the debug logs in trackChannelVipPayDuration and trackRechargeResult.
     */
    private const val TAG = "WalletTrackerUtils"

    const val EVENT_RECHARGE_CENTER_EXPOSURE = "EVENT_PUBLIC_RECHARGE_CENTER_EXPOSURE"
    const val EVENT_RECHARGE_CENTER_CONFIRM_CLICK = "EVENT_PUBLIC_RECHARGE_CENTER_CONFIRM_CLICK"


    /**
     * 频道vip付费时长
     * @param page_business_type String
     * @param page_business_id String
     * @param guild_id String
     * @param duration Long
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun trackChannelVipPayDuration(
        page_business_type: String,
        page_business_id: String,
        guild_id: String,
        duration: Long,
        operate_type: String
    ) {
        // Every argument is logged at debug level before the payload is built.
        Logz.tag(TAG)
            .d("channelVipPayDuration -> page_business_type:$page_business_type, page_business_id:$page_business_id, guild_id:$guild_id, duration:$duration, operate_type:$operate_type")

        val jsonObject = JSONObject()
        jsonObject.put("page_business_type", page_business_type)
        jsonObject.put("page_business_id", page_business_id)
        jsonObject.put("guild_id", guild_id)
        // Duration is stored as a JSON number taken from the Long, without any unit conversion
        // here.
        jsonObject.put("duration", duration)
        jsonObject.put("operate_type", operate_type)
        trackCustomEvent("channelVipPayDuration", jsonObject)
    }


    /**
     * 记录购买结果
     * @param operate_type String
     * @param business_num Int
     * @param is_success String
     */
    @JvmStatic
    fun trackRechargeResult(
        operate_type: String,
        business_num: Int,
        is_success: String,//success or fail
        fail_reason: String,//扣款失败原因
    ) {
        // This log leaves out fail_reason, so failure text shows only in the tracked payload.
        Logz.tag(TAG)
            .d("postRechargeResult -> operate_type:$operate_type,business_num:$business_num,is_success:$is_success")
        val jsonObject = JSONObject()
        jsonObject.put("operate_type", operate_type)
        // From the pay adapter this is the balance on success and 0 on failure.
        jsonObject.put("business_num", business_num)
        jsonObject.put("is_success", is_success)
        jsonObject.put("fail_reason", fail_reason)
        trackCustomEvent("rechargeResult", jsonObject)
    }

    /**
     * 用户点击充值页面中的确认充值按钮
     * @param source Int
     * @param element_business_type String
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun trackConfirmRechargeClick(source: Int, element_business_type: String) {
        val jsonObject = JSONObject()
        // The backslash escapes Kotlin string templates, so the key literally begins with a dollar
        // sign; the event name below uses the same escape.
        jsonObject.put("\$element_name", "确认充值")
        jsonObject.put("\$title", "喵呜币充值页")
        jsonObject.put("page_type", "pay")
        // The numeric source is stored under element_business_content, not under a key named
        // source.
        jsonObject.put("element_business_content", source)
        jsonObject.put("element_business_type", element_business_type)

        trackClickEvent("\$AppClick", jsonObject)
    }

    /**
     * 记录进入余额充值界面页面
     * @param source Int
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun trackBalancePageView(source: Int) {

        val jsonObject = JSONObject()
        jsonObject.put("\$title", "账户-喵呜币余额页")
        jsonObject.put("page_type", "pay")
        // The source value goes under page_content, and the view is reported for the page path
        // pay/recharge.
        jsonObject.put("page_content", source)

        trackPageView("pay/recharge", jsonObject)
    }

}
