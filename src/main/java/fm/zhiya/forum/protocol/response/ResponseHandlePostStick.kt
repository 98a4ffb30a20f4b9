package fm.zhiya.forum.protocol.response

import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseHandlePostStick(
    var prompt: Prompt? = null
)
