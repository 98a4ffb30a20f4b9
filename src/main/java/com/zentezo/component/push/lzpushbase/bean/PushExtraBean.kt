package com.zentezo.component.push.lzpushbase.bean

import java.io.Serializable

/**
 * What a clicked push notification's intent extras carry (PushExtraParser): the action to open,
 * its group, channel and message type, plus the register result of the channel that delivered it.
 * A field the extras lack keeps its default.
 */
class PushExtraBean : Serializable {
    var actionString: String? = null
    var groupId: String? = null
    var channel: Int = 0
    var messageType: Int = 0
    var pushBean: PushBean? = null

    override fun toString(): String {
        return "PushExtraBean(actionString=$actionString, groupId=$groupId, channel=$channel, messageType=$messageType, pushBean=$pushBean)"
    }
}
