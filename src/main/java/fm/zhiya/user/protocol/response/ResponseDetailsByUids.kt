package fm.zhiya.user.protocol.response

import fm.zhiya.protocol.common.Prompt
import fm.zhiya.user.protocol.bean.IdentityIconInfoObject

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseDetailsByUids(
    var prompt: Prompt? = null,
    var identityIconInfo: List<IdentityIconInfoObject>? = null
)
