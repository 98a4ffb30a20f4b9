package fm.zhiya.forum.protocol.response

import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetPostStatus(
    var prompt: Prompt? = null,
    var stauts: Int = 0,
    var isBlock: Boolean = false
)
