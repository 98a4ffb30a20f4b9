package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.MemberObject
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetGuildMemberListV2(
    var prompt: Prompt? = null,
    var memberList: List<MemberObject>? = null
)
