package fm.zhiya.guild.protocol.response

import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetGuildUploadImageInfo(
    val prompt: Prompt? = null,
    val uploadId: String? = null,
    val channelType: Int? = null,
    val key: String? = null,
    val token: String? = null,
    val timeout: Int? = null
)
