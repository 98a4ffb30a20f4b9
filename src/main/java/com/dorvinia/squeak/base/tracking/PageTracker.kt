/*
 * Builds one page-stay event from a PageInfo plus the caller's session id, duration and occasion
 * type. It copies the business id, guild id and status from the page's dynamic properties only
 * when they are present. It logs the result and sends it through AnalyticsTracker.trackEvent. The
 * constants are the JSON keys used.
 */
package com.dorvinia.squeak.base.tracking

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.managers.heartbeat.PageInfo
import org.json.JSONObject

object PageTracker {
    /**
     * This value is both the log tag and the name of the sent event.
     */
    private const val LOG_TAG = "HeartLive"

    const val SESSION_ID = "session_id"
    const val PAGE_BUSINESS_TYPE = "page_business_type"
    const val PAGE_BUSINESS_ID = "page_business_id"
    const val GUILD_ID = "guild_id"
    const val OCCASION_TYPE = "occasion_type"
    const val DURATION = "duration"
    const val STATUS = "status"

    @JvmStatic
    fun reportPage(data: PageInfo, sessionId: String, duration: Long, occasionType: String) {
        val heartLivePageTrackerJsonObject = JSONObject().apply {
            put(SESSION_ID, sessionId)
            put(DURATION, duration)
            put(OCCASION_TYPE, occasionType)
            put(PAGE_BUSINESS_TYPE, data.pageBusinessType)
            // The has checks keep absent keys out of the event instead of failing on get.
            if (data.dynamicProperties.has(PAGE_BUSINESS_ID)) {
                put(PAGE_BUSINESS_ID, data.dynamicProperties.get(PAGE_BUSINESS_ID))
            }
            if (data.dynamicProperties.has(GUILD_ID)) {
                put(GUILD_ID, data.dynamicProperties.get(GUILD_ID))
            }
            if (data.dynamicProperties.has(STATUS)) {
                put(STATUS, data.dynamicProperties.get(STATUS))
            }
        }
        Logz.tag(LOG_TAG).d("PageTrackerData JsonObject = $heartLivePageTrackerJsonObject")
        // The event goes through the normal, not the immediate, path.
        AnalyticsTracker.trackEvent(LOG_TAG, heartLivePageTrackerJsonObject)
    }

}
