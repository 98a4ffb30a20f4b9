package fm.zhiya.forum.protocol.response

import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseApplyChannelBatchUpload(
    var prompt: Prompt? = null,
    var uploadIdList: List<String>? = null
)
