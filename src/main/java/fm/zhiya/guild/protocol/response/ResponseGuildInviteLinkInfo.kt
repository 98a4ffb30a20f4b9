package fm.zhiya.guild.protocol.response

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGuildInviteLinkInfo(
    var inviteUrl: String? = null
)
