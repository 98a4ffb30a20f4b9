package fm.zhiya.user.protocol.response

import fm.zhiya.protocol.common.Prompt
import fm.zhiya.user.protocol.bean.UserInfo

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetUserInfo(
    var prompt: Prompt? = null,
    var userInfo: UserInfo? = null
)
