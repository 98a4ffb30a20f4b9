package fm.zhiya.forum.protocol.response

import fm.zhiya.guild.protocol.bean.MemberObject
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseEnterForumChannel(
    var prompt: Prompt? = null,
    var member: MemberObject? = null,
    var isVip: Boolean? = null,
    var enterAble: Boolean? = null,
    var guildStatus: Int? = null,
    var channelStatus: Int? = null
)
