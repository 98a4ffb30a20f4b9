/*
 * Base type for a parsed notification message. The constructor holds the fixed message data,
 * subclasses supply type and action, and the mutable fields hold later state.
 */
package com.dorvinia.squeak.im.notification.item

import org.json.JSONObject

@Deprecated(message = "废弃 可删除")
abstract class NotificationItem(
    val msgId: Long,
    val content: String?,
    val extraInfo: String?,
    val linkUrl: String?,
    val timeText: String?,
    val sender: NotificationPayload?,
    val receiver: NotificationPayload?,
    val target: NotificationPayload?,
    val data: JSONObject? = null
) {
    abstract val type: Int

    abstract val action: NotificationPayload?

    var subType: Int? = null

    var exposed = false

    var clicked = false

    var sourceId: Long? = null

    var extra: String? = null
}
