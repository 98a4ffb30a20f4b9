package fm.zhiya.user.protocol.response

import fm.zhiya.protocol.common.Prompt
import fm.zhiya.user.protocol.bean.SimpleUser

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetUserBlacklist(
    var prompt: Prompt? = null,
    var blacklistList: List<SimpleUser>? = null
)
