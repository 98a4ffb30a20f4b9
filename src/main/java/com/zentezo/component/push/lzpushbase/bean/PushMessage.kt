package com.zentezo.component.push.lzpushbase.bean

/**
 * A message one push channel delivered, as the channel's own message object (a MiPushMessage,
 * MzPushMessage, UPSNotificationMessage...), with the group it belongs to ("" or null when the
 * channel gives none) and the register result of the channel that delivered it (set by
 * PushBaseProxy before the listener sees it).
 */
class PushMessage @JvmOverloads constructor(
    val message: Any?,
    var groupId: String? = null
) {
    var pushBean: PushBean? = null

    /** the kind of message the channel reported (for the exposure report; 0 when not given) */
    var messageType: Int = 0

    /** the message's click action and title, when the channel gives them */
    var action: String? = null

    var title: String? = null

    override fun toString(): String {
        return "PushMessage(message=$message, groupId=$groupId, pushBean=$pushBean)"
    }
}
