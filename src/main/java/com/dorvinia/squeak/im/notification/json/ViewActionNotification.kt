/*
 * Builds a notification item with an icon, texts, three action payloads and extra data from a JSON
 * object. Each instance reports type 20 and exposes the inherited target value as its action.
 */
package com.dorvinia.squeak.im.notification.json

import com.dorvinia.squeak.im.notification.item.NotificationItem
import com.dorvinia.squeak.im.notification.item.NotificationPayload
import org.json.JSONObject

/**
 * Takes iconAction before viewAction, unlike the sibling classes, and swaps them back when calling
 * the superclass. Positional callers must follow this order or the two actions get mixed up.
 */
class ViewActionNotification(
    sourceId: Long,
    picUrl: String?,
    title: String?,
    content: String?,
    richContent: String?,
    richAction: NotificationPayload?,
    iconAction: NotificationPayload?,
    viewAction: NotificationPayload?,
    extraData: JSONObject? = null
) : NotificationItem(sourceId, picUrl, title, content, richContent, richAction, viewAction, iconAction, extraData) {

    companion object ViewActionNotificationFactory {
        fun create(sourceId: Long, json: JSONObject, extraData: JSONObject?): NotificationItem {
            val picUrl = parseString(json, "icon")
            val title = parseString(json, "title")
            val content = parseString(json, "content")
            val richContent = parseString(json, "richContent")
            val richAction = parseAction(json, "richAction")
            val iconAction = parseAction(json, "iconAction")
            val viewAction = parseAction(json, "viewAction")
            val extendData = parseJsonObject(json, "extendData")

            // The arguments follow this class's own order, with iconAction before viewAction.
            return ViewActionNotification(sourceId, picUrl, title, content, richContent, richAction, iconAction, viewAction, extendData)
        }
    }

    private val priority = 20
    override val type: Int
        get() = priority
    /**
     * Returns whatever the superclass holds in target when the getter is called.
     */
    override val action: NotificationPayload?
        get() = target


}
