/*
 * Builds a notification item that has an icon, a title, plain and rich text and optional extra
 * data, but no action payloads. The factory reads these fields from a JSON object, and each
 * instance reports the fixed type 50.
 */
package com.dorvinia.squeak.im.notification.json

import com.dorvinia.squeak.im.notification.item.NotificationItem
import com.dorvinia.squeak.im.notification.item.NotificationPayload
import org.json.JSONObject

class BasicNotification(
    sourceId: Long,
    picUrl: String?,
    title: String?,
    content: String?,
    richContent: String?,
    extraData: JSONObject? = null
) : NotificationItem(sourceId, picUrl, title, content, richContent, null, null, null, extraData) {

    /**
     * No action is ever exposed, which matches the three null payloads passed to the superclass.
     */
    override val action: NotificationPayload? = null

    companion object BasicNotificationFactory {
        /**
         * A field is null when its key is missing, so an empty json gives an item with only
         * sourceId set.
         */
        fun create(sourceId: Long, json: JSONObject, extraData: JSONObject?): NotificationItem {
            val picUrl = parseString(json, "icon")
            val title = parseString(json, "title")
            val content = parseString(json, "content")
            val richContent = parseString(json, "richContent")
            val extendData = parseJsonObject(json, "extendData")

            return BasicNotification(sourceId, picUrl, title, content, richContent, extendData)
        }
    }

    private val priority = 50
    override val type: Int
        get() = priority
}
