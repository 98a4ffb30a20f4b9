package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.MemberObject

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetGuildMemberBatch(
    var members: List<MemberObject>? = null
)
