package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.ChannelMemberObject
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetChannelMemberListV2(
    var prompt: Prompt? = null,
    var members: List<ChannelMemberObject>? = null,
    var performanceId: String = "",
    var isLastPage: Boolean = false
)
