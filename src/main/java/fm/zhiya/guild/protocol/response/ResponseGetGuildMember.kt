package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.MemberObject

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetGuildMember(
    var member: MemberObject? = null
)
