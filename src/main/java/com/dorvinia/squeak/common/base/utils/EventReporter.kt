/*
 * Builds JSON property objects for analytics events and passes them to AnalyticsTracker, either
 * immediately with a session or as a plain tracked event. The oaid, active-user and login reports
 * also build a second copy of the same properties. When isReportLocal is true, which is the
 * default, they send that copy as a string through AnalyticsUtils.logEventWithFlag. The content,
 * click, exposure and result reports leave out some optional fields when they are null or empty,
 * so consumers must read a missing key as an absent value.
 */
package com.dorvinia.squeak.common.base.utils

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.base.utils.AnalyticsUtils
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import com.dorvinia.squeak.common.base.cobubs.CobubsConfig
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state of its own. The shorter reportOaidResult overload passes its arguments, in order,
 * to the full overload with isReportLocal set to true. Methods without JvmStatic are reached from
 * Java through the object instance.
 */
object EventReporter {
    /**
     * The form the oaid callers use (OaidCallback, OaidHelper): their argument names, passed on
     * to the report below.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun reportOaidResult(
        oaid: String? = "",
        vaid: String? = "",
        aaid: String? = "",
        isSupport: Boolean,
        androidId: String,
        model: String,
        mac: String,
        serial: String,
        UA: String
    ) = reportOaidResult(oaid, vaid, aaid, isSupport, androidId, model, mac, serial, UA, true)

    /**
     * 获取oaid结果埋点
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun reportOaidResult(
        oaId: String? = "",
        vaId: String? = "",
        aaId: String? = "",
        isSupported: Boolean,
        androidId: String,
        model: String,
        macAddr: String,
        serailNo: String,
        ua: String,
        isReportLocal: Boolean = true
    ) {
        // channelId is read from CobubsConfig.currentSource at the moment of the call, not cached.
        val json = JSONObject().apply {
            put("oaId", oaId)
            put("vaId", vaId)
            put("aaId", aaId)
            put("isSupported", isSupported)
            put("androidId", androidId)
            put("model", model)
            put("macAddr", macAddr)
            put("serailNo", serailNo)
            put("attribute_ua", ua)
            put("channelId", CobubsConfig.currentSource)
        }
        // This send happens whatever isReportLocal is; the flag only decides whether the second
        // log below also happens.
        AnalyticsTracker.trackImmediateWithSession("EVENT_PUBLIC_ACTIVE_UPLOAD_OAID_RESULT", json)
        if (isReportLocal) {
            // A separate JSONObject is built instead of reusing json, so the tracker and the local
            // logger never share one mutable object.
            val properties = JSONObject().apply {
                put("oaId", oaId)
                put("vaId", vaId)
                put("aaId", aaId)
                put("isSupported", isSupported)
                put("androidId", androidId)
                put("model", model)
                put("macAddr", macAddr)
                put("serailNo", serailNo)
                put("attribute_ua", ua)
                put("channelId", CobubsConfig.currentSource)
            }
            // The local logger gets the properties serialised to a JSON string, and its flag
            // argument is fixed to true.
            AnalyticsUtils.logEventWithFlag(ApplicationContext.getContext(), "EVENT_PUBLIC_ACTIVE_UPLOAD_OAID_RESULT", properties.toString(), true)
        }
    }

    //活跃用户埋点
    @JvmStatic
    fun reportActiveUsers(androidId: String, gaId: String, ua: String, isReportLocal: Boolean = true) {
        // Writes the same values to the debug log before anything is sent, so the log line appears
        // even if a later send fails.
        Logz.tag("EVENT_ACTIVE_USERS").d("androidId:$androidId, gaId:$gaId, CHANNEL_ID:${CobubsConfig.currentSource}, attribute_ua:$ua")
        val json = JSONObject().apply {
            put("androidId", androidId)
            put("gaId", gaId)
            put("channelId", CobubsConfig.currentSource)
            put("attribute_ua", ua)
        }
        AnalyticsTracker.trackImmediateWithSession("EVENT_ACTIVE_USERS", json)
        if (isReportLocal) {
            val properties = JSONObject().apply {
                put("androidId", androidId)
                put("gaId", gaId)
                put("channelId", CobubsConfig.currentSource)
                put("attribute_ua", ua)
            }
            AnalyticsUtils.logEventWithFlag(ApplicationContext.getContext(), "EVENT_ACTIVE_USERS", properties.toString(), true)
        }
    }

    /**
     * Not JvmStatic. reportJson defaults to an empty string, which is put as a value, while an
     * explicit null drops the key (see page_type below).
     */
    public fun reportContentClick(
        title: String? = null,
        elementName: String,
        pageType: String?,
        pageBusinessType: String,
        pageBusinessId: String,
        position: String? = null,
        column: String? = null,
        contentType: String,
        reportJson: String? = ""
    ) {
        val json = JSONObject().apply {
            // A null or empty title adds no $title key at all, rather than an empty one.
            if (!title.isNullOrEmpty()) {
                // The escaped dollar keeps the key literally as $title instead of starting a
                // Kotlin string template.
                put("\$title", title)
            }
            put("\$element_name", elementName)
            // org.json's put with a null value removes the key, so a null pageType yields no
            // page_type entry rather than a JSON null.
            put("page_type", pageType)
            put("page_business_type", pageBusinessType)
            put("page_business_id", pageBusinessId)
            // position and column follow the same rule as title: for example, position "3" is
            // sent, while null or empty sends nothing.
            if (!position.isNullOrEmpty()) {
                put("position", position)
            }
            if (!column.isNullOrEmpty()) {
                put("column", column)
            }
            put("content_type", contentType)
            put("report_json", reportJson)
        }
        // Uses trackEvent, not the immediate session send used by the device and login reports.
        AnalyticsTracker.trackEvent("ContentClick", json)
    }

    /**
     * Sends the same keys as reportContentClick except content_type. The page_business_type and
     * page_business_id keys come from businessType and businessId.
     */
    @JvmStatic
    @Throws(JSONException::class)
    public fun reportContentExposure(
        title: String? = null,
        pageType: String?,
        businessType: String,
        businessId: String,
        elementName: String,
        position: String? = null,
        column: String? = null,
        reportJson: String? = ""
    ) {
        val params = JSONObject().apply {
            if (!title.isNullOrEmpty()) {
                put("\$title", title)
            }
            put("page_type", pageType)
            put("page_business_type", businessType)
            put("page_business_id", businessId)
            put("\$element_name", elementName)
            if (!position.isNullOrEmpty()) {
                put("position", position)
            }
            if (!column.isNullOrEmpty()) {
                put("column", column)
            }
            put("report_json", reportJson)
        }
        AnalyticsTracker.trackEvent("ContentExposure", params)
    }

    //账号成功或者失败埋点
    @JvmStatic
    fun reportAccountLoginResult(type: String, registerType: String, rCode: String, result: String, isReportLocal: Boolean = true) {
        // Computes the user agent through SystemUtils separately for each copy, so it is looked up
        // twice when isReportLocal is true.
        val json = JSONObject().apply {
            put("type", type)
            put("registerType", registerType)
            put("rCode", rCode)
            put("result", result)
            put("channelId", CobubsConfig.currentSource)
            put("attribute_ua", SystemUtils.getUserAgent(ApplicationContext.getContext()))
        }
        // The event name is the same for success and failure; result and rCode tell the two apart.
        AnalyticsTracker.trackImmediateWithSession("EVENT_ACCOUNT_LOGIN_SUCCESS_RESULT", json)
        if (isReportLocal) {
            val properties = JSONObject().apply {
                put("type", type)
                put("registerType", registerType)
                // The local copy stores rCode under the key errorType, while the tracker copy
                // above uses rCode, so queries must use a different key for each sink.
                put("errorType", rCode)
                put("result", result)
                put("channelId", CobubsConfig.currentSource)
                put("attribute_ua", SystemUtils.getUserAgent(ApplicationContext.getContext()))
            }
            AnalyticsUtils.logEventWithFlag(ApplicationContext.getContext(), "EVENT_ACCOUNT_LOGIN_SUCCESS_RESULT", properties.toString(), true)
        }
    }

    /**
     * Builds the same payload as reportContentClick, with the same null and empty handling, under
     * the ParyListContentClick event name.
     */
    @Throws(JSONException::class)
    public fun reportParyListContentClick(
        title: String? = null,
        elementName: String,
        pageType: String?,
        pageBusinessType: String,
        pageBusinessId: String,
        position: String? = null,
        column: String? = null,
        contentType: String,
        reportJson: String? = ""
    ) {
        val json = JSONObject().apply {
            if (!title.isNullOrEmpty()) {
                put("\$title", title)
            }
            put("\$element_name", elementName)
            put("page_type", pageType)
            put("page_business_type", pageBusinessType)
            put("page_business_id", pageBusinessId)
            if (!position.isNullOrEmpty()) {
                put("position", position)
            }
            if (!column.isNullOrEmpty()) {
                put("column", column)
            }
            put("content_type", contentType)
            put("report_json", reportJson)
        }
        AnalyticsTracker.trackEvent("ParyListContentClick", json)
    }

    /**
     * Builds the same payload as reportContentExposure under the ParyListContentExposure event
     * name.
     */
    @Throws(JSONException::class)
    public fun reportParyListContentExposure(
        title: String? = null,
        pageType: String?,
        businessType: String,
        businessId: String,
        elementName: String,
        position: String? = null,
        column: String? = null,
        reportJson: String? = ""
    ) {
        val params = JSONObject().apply {
            if (!title.isNullOrEmpty()) {
                put("\$title", title)
            }
            put("page_type", pageType)
            put("page_business_type", businessType)
            put("page_business_id", businessId)
            put("\$element_name", elementName)
            if (!position.isNullOrEmpty()) {
                put("position", position)
            }
            if (!column.isNullOrEmpty()) {
                put("column", column)
            }
            put("report_json", reportJson)
        }
        AnalyticsTracker.trackEvent("ParyListContentExposure", params)
    }

    /**
     * isSuccess is a String rather than a Boolean, and it is put as given.
     */
    public fun reportResultBack(
        resultType: String,
        pageBusinessType: String? = null,
        pageBusinessId: String? = null,
        businessType: String? = null,
        contentId: String? = null,
        contentName: String? = null,
        isSuccess: String,
        failReason: String
    ) {
        val params = JSONObject().apply {
            put("result_type",resultType)
            // page_business_type, business_type and content_name are skipped when null or empty.
            // page_business_id and content_id are put directly, so only null removes them and an
            // empty string is kept.
            if (!pageBusinessType.isNullOrEmpty()) {
                put("page_business_type",pageBusinessType)
            }
            put("page_business_id",pageBusinessId)
            if (!businessType.isNullOrEmpty()) {
                put("business_type",businessType)
            }
            put("content_id",contentId)
            if (!contentName.isNullOrEmpty()) {
                put("content_name",contentName)
            }
            put("is_success",isSuccess)
            // failReason is a required, non-null parameter, so fail_reason is always present, even
            // on success.
            put("fail_reason",failReason)
        }
        AnalyticsTracker.trackEvent("ResultBack", params)
    }
}
