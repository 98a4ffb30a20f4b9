package fm.zhiya.user.protocol.response

import fm.zhiya.protocol.common.Prompt
import fm.zhiya.user.protocol.bean.IdentityIconMemberObject

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetIdentityIconList(
    var prompt: Prompt? = null,
    var members: List<IdentityIconMemberObject>? = null,
    var type: Int = 0,
    var territory: String = ""
)
