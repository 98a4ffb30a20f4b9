/*
 * Builds a JSONObject of page and element properties for each kind of user action and hands it to
 * AnalyticsTracker. Page views go to trackScreenUrl, view-bound click properties go through
 * setViewProperties2, and named events go through trackEvent. Keys starting with $ are written
 * literally, because \$ in a Kotlin string escapes template interpolation. Most optional values
 * are added only when non-empty. The search-content reports instead put every value directly, and
 * JSONObject.put drops a key whose value is null. Every method except reportMenuClick is
 * @JvmStatic.
 */
package com.dorvinia.squeak.base.badge

import android.view.View
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import org.json.JSONObject

/**
 * The four private event names are used only by the home and search content reports.
 * reportAppClick uses the literal $AppClick, and the view-bound and page-view reports take no
 * event name.
 */
object PageReporter {

    // 首页内容曝光
    private const val HOME_CONTENT_EXPOSURE = "HomeContentExposure"
    // 首页内容点击
    private const val HOME_CONTENT_CLICK = "HomeContentClick"

    // 首页搜索内容曝光
    private const val SEARCH_CONTENT_EXPOSURE = "SearchContentExposure"
    // 首页搜索内容点击
    private const val SEARCH_CONTENT_CLICK = "SearchContentClick"

    @JvmStatic
    fun reportPageView(url: String, title: String, pageType: String) {
        // The url goes to trackScreenUrl beside the JSON, so only the title and page type travel
        // inside it.
        val jsonObject = JSONObject()
        jsonObject.put("\$title", title)
        jsonObject.put("page_type", pageType)
        AnalyticsTracker.trackScreenUrl(url, jsonObject)
    }

    @JvmStatic
    fun reportElementClick(view: View,
                           element_name: String,
                           title: String,
                           pageType: String,
                           pageBusinessType: String? = null,
                           pageBusinessId: Any? = null,
                           elementBusinessType: String? = null,
                           elementBusinessContent: String? = null) {
        // Nothing is sent as an event here. The properties are attached to the view through
        // setViewProperties2.
        val jsonObject = JSONObject()
        jsonObject.put("\$element_name", element_name)
        jsonObject.put("\$title", title)
        jsonObject.put("page_type", pageType)
        // Each optional string is added only when TextUtils.isNullOrEmpty returns false, so a null
        // or defaulted argument leaves its key absent.
        if (!TextUtils.isNullOrEmpty(elementBusinessContent)) {
            jsonObject.put("element_business_content", elementBusinessContent)
        }

        if (!TextUtils.isNullOrEmpty(pageBusinessType)) {
            jsonObject.put("page_business_type", pageBusinessType)
        }

        // The id may be of any type, so it is checked only for null, not for emptiness. A numeric
        // id of 0 is still sent.
        if (pageBusinessId != null) {
            jsonObject.put("page_business_id", pageBusinessId)
        }

        if (!TextUtils.isNullOrEmpty(elementBusinessType)) {
            jsonObject.put("element_business_type", elementBusinessType)
        }
        AnalyticsTracker.setViewProperties2(view, jsonObject)
    }

    @JvmStatic
    fun reportAppClick(element_name: String,
                       title: String,
                       pageType: String,
                       menu: String? = null) {
        // Sent as the $AppClick event with no View involved. reportMenuClick builds the same
        // properties but attaches them to a view instead.
        val jsonObject = JSONObject()
        jsonObject.put("\$element_name", element_name)
        jsonObject.put("\$title", title)
        jsonObject.put("page_type", pageType)
        if (!TextUtils.isNullOrEmpty(menu)) {
            jsonObject.put("menu", menu)
        }
        AnalyticsTracker.trackEvent("\$AppClick", jsonObject)
    }

    fun reportMenuClick(view: View,
                               element_name: String,
                               title: String,
                               pageType: String,
                               menu: String? = null) {
        val jsonObject = JSONObject()
        jsonObject.put("\$element_name", element_name)
        jsonObject.put("\$title", title)
        jsonObject.put("page_type", pageType)
        if (!TextUtils.isNullOrEmpty(menu)) {
            jsonObject.put("menu", menu)
        }
        AnalyticsTracker.setViewProperties2(view, jsonObject)
    }

    @JvmStatic
    fun reportHomeContentClick(
            title: String,
            pageType: String,
            pageBusinessType: String? = null,
            liveCode: String? = null,
            contentType: String? = null,
            reportJson: String? = ""
    ) {
        val jsonObject = JSONObject()
        jsonObject.put("\$title", title)
        jsonObject.put("page_type", pageType)
        if (!TextUtils.isNullOrEmpty(pageBusinessType)) {
            jsonObject.put("page_business_type", pageBusinessType)
        }
        if (!TextUtils.isNullOrEmpty(liveCode)) {
            jsonObject.put("live_code", liveCode)
        }
        if (!TextUtils.isNullOrEmpty(contentType)) {
            jsonObject.put("content_type", contentType)
        }
        // report_json is put without the emptiness check. A null leaves the key out because
        // JSONObject.put removes the mapping for null, while the default value is still written.
        jsonObject.put("report_json", reportJson)
        AnalyticsTracker.trackEvent(HOME_CONTENT_CLICK, jsonObject)
    }

    @JvmStatic
    fun reportHomeContentExposure(
            title: String,
            pageType: String,
            pageBusinessType: String? = null,
            liveCode: String? = null,
            reportJson: String? = ""
    ) {
        // Same as reportHomeContentClick without content_type, and sent under HomeContentExposure.
        // report_json is again put unchecked.
        val jsonObject = JSONObject()
        jsonObject.put("\$title", title)
        jsonObject.put("page_type", pageType)
        if (!TextUtils.isNullOrEmpty(pageBusinessType)) {
            jsonObject.put("page_business_type", pageBusinessType)
        }
        if (!TextUtils.isNullOrEmpty(liveCode)) {
            jsonObject.put("live_code", liveCode)
        }
        jsonObject.put("report_json", reportJson)
        AnalyticsTracker.trackEvent(HOME_CONTENT_EXPOSURE, jsonObject)
    }

    @JvmStatic
    fun reportSearchPage(url: String, title: String, pageState: String = "") {
        // page_type is fixed to home_search. page_status is always written and falls back to the
        // default when the caller gives no state.
        val jsonObject = JSONObject()
        jsonObject.put("\$title", title)
        jsonObject.put("page_type", "home_search")
        jsonObject.put("page_status", pageState)
        AnalyticsTracker.trackScreenUrl(url, jsonObject)
    }

    @JvmStatic
    fun reportSearchContentClick(
            title: String,
            pageType: String,
            pageBusinessType: String? = null,
            pageBusinessId: String? = null,
            elementBusinessContent: String? = null,
            position: Int,
            content_type: String,
            status: String,
            report_json: String
    ) {
        // Every value is put directly with no emptiness check. The three nullable strings drop out
        // of the JSON when null, while empty strings are kept as given.
        val jsonObject = JSONObject()
        jsonObject.put("\$title", title)
        jsonObject.put("page_type", pageType)
        jsonObject.put("page_business_type", pageBusinessType)
        jsonObject.put("page_business_id", pageBusinessId)
        jsonObject.put("element_business_content", elementBusinessContent)
        jsonObject.put("position", position)
        jsonObject.put("content_type", content_type)
        jsonObject.put("status", status)
        jsonObject.put("report_json", report_json)
        AnalyticsTracker.trackEvent(SEARCH_CONTENT_CLICK, jsonObject)
    }

    @JvmStatic
    fun reportSearchContentExposure(
            title: String,
            pageType: String,
            pageBusinessType: String? = null,
            pageBusinessId: String? = null,
            elementBusinessContent: String? = null,
            businessNum: Int,
            position: Int,
            content_type: String,
            status: String,
            report_json: String
    ) {
        // Same keys as reportSearchContentClick plus business_num, sent under
        // SearchContentExposure. position and businessNum are Ints, so both keys are always
        // present.
        val jsonObject = JSONObject()
        jsonObject.put("\$title", title)
        jsonObject.put("page_type", pageType)
        jsonObject.put("page_business_type", pageBusinessType)
        jsonObject.put("page_business_id", pageBusinessId)
        jsonObject.put("element_business_content", elementBusinessContent)
        jsonObject.put("business_num", businessNum)
        jsonObject.put("position", position)
        jsonObject.put("content_type", content_type)
        jsonObject.put("status", status)
        jsonObject.put("report_json", report_json)
        AnalyticsTracker.trackEvent(SEARCH_CONTENT_EXPOSURE, jsonObject)
    }

    @JvmStatic
    fun reportMineTabClick(view: View) {
        // Element name, title and page_type are all fixed here. They are attached to the given
        // view rather than sent as an event.
        val jsonObject = JSONObject()
        jsonObject.put("\$element_name", "我的")
        jsonObject.put("\$title", "底部导航")
        jsonObject.put("page_type", "public")
        AnalyticsTracker.setViewProperties2(view, jsonObject)
    }
}
