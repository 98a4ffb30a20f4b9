package fm.zhiya.guild.protocol.response

import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseAddChannel(
    var prompt: Prompt? = null
)
