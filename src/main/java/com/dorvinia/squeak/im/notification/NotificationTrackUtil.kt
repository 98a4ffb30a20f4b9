/*
 * Builds analytics data for IM notifications. trackIMClick attaches a JSON property set to a view
 * through AnalyticsTracker. trackItemExposure sends a click or exposure event for party and club
 * notification items in a list. Both calls share the file-level trackMsgId map, so an exposure is
 * sent at most once per message id while clicks are always sent.
 */
package com.dorvinia.squeak.im.notification

import android.util.ArrayMap
import android.view.View
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import com.dorvinia.squeak.im.notification.item.NotificationItem
import com.dorvinia.squeak.im.notification.item.NotificationParser
import org.json.JSONObject

/**
 * Maps a msgId to true once an event has been sent for it; it lives as long as the process, and
 * nothing here ever clears it.
 */
private val trackMsgId: ArrayMap<Long, Boolean> by lazy { ArrayMap<Long, Boolean>() }


fun trackIMClick(
    view: View, elementName: String,
    properties: Map<String, Any> = emptyMap(),
    businessType: String? = null
) {
    BlockTracer2.enter(64957)
    val sensorsProperties = JSONObject().apply {
        put("\$title", "消息通知")
        put("page_type", "im")
        put("\$element_name", elementName)
        // Caller keys are put after the fixed keys, so a caller key such as "page_type" replaces
        // the fixed value.
        properties.forEach {
            put(it.key, it.value)
        }
        businessType?.let {
            put("element_business_type", it)
        }
    }
    AnalyticsTracker.setViewProperties2(view, sensorsProperties)
    BlockTracer2.exit(64957)
}

fun trackItemExposure(position: Int, click: Boolean, item: NotificationItem) {
    BlockTracer2.enter(64956)
    // A click skips this check and still sends its event; it also marks the id, so later exposures
    // of that id are dropped.
    if (trackMsgId[item.msgId] == true && !click) {
        BlockTracer2.exit(64956)
        return
    }

    val event = if (click) "ContentClick" else "ContentExposure"

    var businessType: String? = null

    var businessId: String? = null
    // Type 10 maps to "party" and types 30 to 39 map to "club", 31 included; any other type, for
    // example 40, leaves businessType null and sends no event.
    when (item.type) {
        NotificationParser.TYPE_PARTY -> {
            businessType = "party"
            // getString throws when the key is missing; the error is logged and businessId stays
            // null, which also ends the call without an event.
            try {
                businessId = item.data?.getString("businessId")
            } catch (e: Exception) {
                Logz.e(e.message)
            }
        }
        in NotificationParser.TYPE_CLUB..39 -> {
            businessType = "club"
            try {
                businessId = item.data?.getString("businessId")
            } catch (e: Exception) {
                Logz.e(e.message)
            }

        }
    }

    // Only types 10, 30 and 31 are "accept"; club types 32 to 39 fall into "Infor_flow".
    val contentType = when (item.type) {
        NotificationParser.TYPE_PARTY, NotificationParser.TYPE_CLUB, NotificationParser.TYPE_CLUB_ACCEPT -> "accept"
        else -> "Infor_flow"
    }

    // The id is not marked here, so a later call for the same item is checked again.
    if (businessType == null || businessId == null) {
        BlockTracer2.exit(64956)
        return
    }

    trackMsgId[item.msgId] = true //只记录一次曝光
    Logz.tag("NotificationFragment").d("NotificationFragment track position $position")
    val properties = JSONObject().apply {
        put("\$title", "消息列表")
        put("page_type", "im")
        put("page_business_type", businessType)
        put("page_business_id", businessId)
        put("content_type", contentType)
        // Sent as a one-based string, so list position 0 becomes "1".
        put("position", (position + 1).toString())
    }
    AnalyticsTracker.trackEvent(event, properties)
    BlockTracer2.exit(64956)
}
