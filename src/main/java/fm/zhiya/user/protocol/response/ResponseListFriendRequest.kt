package fm.zhiya.user.protocol.response

import fm.zhiya.protocol.common.Prompt
import fm.zhiya.user.protocol.bean.FriendRequest

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseListFriendRequest(
    var prompt: Prompt? = null,
    var friendRequestList: List<FriendRequest>? = null
)
