package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.MentionObject
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetChannelAvailableForMentionListV2(
    var prompt: Prompt? = null,
    var mentionObjects: List<MentionObject>? = null,
    var isLastPage: Boolean? = null,
    var performanceId: String? = null
)
