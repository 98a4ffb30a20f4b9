package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.ChannelMemberObject
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetChannelMemberListV2(
    val prompt: Prompt? = null,
    val members: List<ChannelMemberObject>? = null,
    val performanceId: String? = null,
    val isLastPage: Boolean? = null,
    val portraitUrl: String? = null,
    val nickname: String? = null
)
