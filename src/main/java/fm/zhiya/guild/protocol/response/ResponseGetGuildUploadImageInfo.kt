package fm.zhiya.guild.protocol.response

import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetGuildUploadImageInfo(
    var prompt: Prompt? = null,
    var uploadId: String? = null,
    var channelType: Int? = null,
    var key: String? = null,
    var token: String? = null,
    var timeout: Int? = null
)
