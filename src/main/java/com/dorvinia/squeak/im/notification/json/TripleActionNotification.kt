/*
 * Builds a notification item with an icon, texts, three action payloads and extra data from a JSON
 * object. Its type value is supplied by whoever calls the factory rather than being fixed, and
 * each instance uses the inherited sender as its action.
 */
package com.dorvinia.squeak.im.notification.json

import com.dorvinia.squeak.im.notification.item.NotificationItem
import com.dorvinia.squeak.im.notification.item.NotificationPayload
import org.json.JSONObject

class TripleActionNotification(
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

    companion object TripleActionNotificationFactory {
        /**
         * The priority parameter becomes the item's type, while the other fields are parsed the
         * same way as in the sibling notification classes.
         */
        fun create(priority: Int, sourceId: Long, json: JSONObject, extraData: JSONObject?): NotificationItem {
            val picUrl = parseString(json, "icon")
            val title = parseString(json, "title")
            val content = parseString(json, "content")
            val richContent = parseString(json, "richContent")
            val richAction = parseAction(json, "richAction")
            val viewAction = parseAction(json, "viewAction")
            val iconAction = parseAction(json, "iconAction")
            val extendData = parseJsonObject(json, "extendData")

            val notification = TripleActionNotification(sourceId, picUrl, title, content, richContent, richAction, viewAction, iconAction, extendData)
            // Replaces the default after construction, so create(35, ...) gives an item whose type
            // returns 35.
            notification.priority = priority
            return notification
        }
    }

    /**
     * A var so the factory can overwrite it; the default of 30 remains only for items built
     * directly through the constructor.
     */
    private var priority = 30
    override val type: Int
        get() = priority

    override val action: NotificationPayload?
        get() = sender

}
