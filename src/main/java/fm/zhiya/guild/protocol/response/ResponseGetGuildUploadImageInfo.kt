package fm.zhiya.guild.protocol.response

import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetGuildUploadImageInfo(
    var prompt: Prompt? = null,
    var uploadId: String = "",
    var channelType: Int = 0,
    var key: String = "",
    var token: String = "",
    var timeout: String = ""
)
