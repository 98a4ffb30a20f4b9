/*
 * Reports a text channel page view to AnalyticsTracker with fixed page labels plus the caller's
 * channel id, content and status.
 */
package com.dorvinia.squeak.message.date

import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import org.json.JSONObject

object TextChannelReporter {

    /**文字频道页面上报*/
    @JvmStatic
    fun reportTextChannel(channelId: String, pageContent: Int, pageStatus: Int) {
        AnalyticsTracker.trackScreenUrl("message/TextChannel", JSONObject().apply {
            // The escaped dollar makes the key literally $title rather than a string template.
            put("\$title", "服务器-文字频道")
            put("page_type", "channel")
            put("page_business_type", "channel")
            put("page_business_id", channelId)
            put("page_content", pageContent)
            put("page_status", pageStatus)
        })
    }
}
