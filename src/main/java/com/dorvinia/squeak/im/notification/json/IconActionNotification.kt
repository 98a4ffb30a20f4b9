/*
 * Builds a notification item with an icon, texts, three optional action payloads and extra data,
 * all read from a JSON object by the factory. Each instance reports type 40 and exposes the
 * inherited receiver value as its action.
 */
package com.dorvinia.squeak.im.notification.json

import com.dorvinia.squeak.im.notification.item.NotificationItem
import com.dorvinia.squeak.im.notification.item.NotificationPayload
import org.json.JSONObject

class IconActionNotification(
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

    companion object IconActionNotificationFactory {
        /**
         * The rich, view and icon actions are each parsed on their own and are null when their key
         * is missing, so any mix of them may be present.
         */
        fun create(sourceId: Long, json: JSONObject, extraData: JSONObject?): NotificationItem {
            val picUrl = parseString(json, "icon")
            val title = parseString(json, "title")
            val content = parseString(json, "content")
            val richContent = parseString(json, "richContent")
            val richAction = parseAction(json, "richAction")
            val viewAction = parseAction(json, "viewAction")
            val iconAction = parseAction(json, "iconAction")
            val extendData = parseJsonObject(json, "extendData")

            return IconActionNotification(sourceId, picUrl, title, content, richContent, richAction, viewAction, iconAction, extendData)
        }
    }

    private val priority = 40
    override val type: Int
        get() = priority


    /**
     * Returns whatever the superclass holds in receiver at the time of the call, because this
     * getter stores nothing itself.
     */
    override val action: NotificationPayload?
        get() = receiver


}
