package fm.zhiya.trade.protocol.response

import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetRedDotInfo(
    var prompt: Prompt? = null,
    var redDotStatus: Int? = null
)
