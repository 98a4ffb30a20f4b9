package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.MemberGroupObjectV3
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetMemberGroupListV2(
    var prompt: Prompt? = null,
    var memberGroupList: List<MemberGroupObjectV3>? = null
)
