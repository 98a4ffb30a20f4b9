package fm.zhiya.user.protocol.response

import fm.zhiya.protocol.common.Prompt
import fm.zhiya.user.protocol.bean.Friend

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseListFriend(
    var prompt: Prompt? = null,
    var friendList: List<Friend>? = null
)
