/*
 * Builds analytics payloads for forum page views, element clicks and post shares. Page views and
 * clicks become JSONObjects passed to AnalyticsTracker, and the click payload is bound to a View.
 * Shares go to EventReporter as positional fields. The "\$" escape keeps Kotlin from treating it
 * as a string template, so those keys start with a literal dollar sign.
 */
package com.dorvinia.squeak.channel_forum.tracker

import android.view.View
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import com.dorvinia.squeak.common.base.utils.EventReporter
import org.json.JSONObject

object ForumTracker {

    @JvmStatic
    fun trackForumPage(url: String, channelId: String, pageContent: Int, pageStatus: Int) {
        // The title and both type keys are fixed, so page-view events differ only in the URL,
        // channel ID, content code and status code.
        val properties = JSONObject().apply {
            put("\$title", "服务器-内容频道-频道页")
            put("page_type", "forum")
            put("page_business_type", "forum")
            put("page_business_id", channelId)
            put("page_content", pageContent)
            put("page_status", pageStatus)
        }
        AnalyticsTracker.trackScreenUrl(url, properties)
    }

    /**
     * 点击事件埋点
     */
    @JvmStatic
    fun trackElementClick(view: View, elementName: String, title: String, pageType: String,
                          pageBusinessType: String? = null, pageBusinessId: Any? = null,
                          elementBusinessType: String? = null, elementBusinessId: String? = null,
                          elementBusinessContent: String? = null) {
        val properties = JSONObject()
        properties.apply {
            put("\$element_name", elementName)
            put("\$title", title)
            put("page_type", pageType)
            // Optional string fields are left out when they are null or empty, not written as
            // blanks. pageBusinessId is typed Any, so it only has to be non-null and may be a
            // number.
            if (!TextUtils.isNullOrEmpty(pageBusinessType)) put("page_business_type", pageBusinessType)
            if (pageBusinessId != null) put("page_business_id", pageBusinessId)
            if (!TextUtils.isNullOrEmpty(elementBusinessType)) put("element_business_type", elementBusinessType)
            if (!TextUtils.isNullOrEmpty(elementBusinessId)) put("element_business_id", elementBusinessId)
            if (!TextUtils.isNullOrEmpty(elementBusinessContent)) put("element_business_content", elementBusinessContent)
        }
        AnalyticsTracker.setViewProperties2(view, properties)
    }

    /**
     * 分享action
     */
    fun trackPostShare(postId: String, shareChannelType: String, result: Boolean = true, failReason: String? = "") {
        // result becomes "success" or "fail". A null failReason is sent as "", which is also the
        // default, so successful shares carry an empty reason.
        EventReporter.reportResultBack("post_share",
                "post", postId,
                null, shareChannelType, null,
                if (result) "success" else "fail", failReason
                ?: "")
    }
}
