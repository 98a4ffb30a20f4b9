/*
 * Builds a notification item with an icon, texts, three action payloads and extra data from a JSON
 * object, plus an integer status taken from a separate extra-data object. Each instance reports
 * type 10 and uses the inherited receiver as its action. The factory sets status after
 * construction, so an item built through the constructor keeps 0 until a caller assigns it.
 */
package com.dorvinia.squeak.im.notification.json

import com.dorvinia.squeak.im.notification.item.NotificationItem
import com.dorvinia.squeak.im.notification.item.NotificationPayload
import org.json.JSONObject

class StatusNotification(
    sourceId: Long,
    picUrl: String?,
    title: String?,
    content: String?,
    richContent: String?,
    richAction: NotificationPayload?,
    viewAction: NotificationPayload?,
    iconAction: NotificationPayload?,
    extraData: JSONObject? = null
) : NotificationItem(sourceId, picUrl, title, content, richContent, richAction, viewAction, iconAction, extraData) {

    companion object StatusNotificationFactory {
        fun create(sourceId: Long, json: JSONObject, extraData: JSONObject?): NotificationItem {
            val picUrl = parseString(json, "icon")
            val title = parseString(json, "title")
            val content = parseString(json, "content")
            val richContent = parseString(json, "richContent")
            val richAction = parseAction(json, "richAction")
            val viewAction = parseAction(json, "viewAction")
            val iconAction = parseAction(json, "iconAction")
            val extendData = parseJsonObject(json, "extendData")

            val notification = StatusNotification(sourceId, picUrl, title, content, richContent, richAction, viewAction, iconAction, extendData)
            // Status comes from the extraData argument, not from json. A null extraData or a
            // missing "status" key gives 0, and optInt also turns a non-numeric value into 0.
            notification.status = parseInteger(extraData, "status") ?: 0
            return notification
        }
    }

    private val priority = 10
    override val type: Int
        get() = priority
    override val action: NotificationPayload?
        get() = receiver
    /**
     * Public and mutable, so callers may change the status after creation.
     */
    var status = 0
}
