package fm.zhiya.guild.protocol.response

import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGuildMessageMarkRead(
    val guildUnreadCount: Int? = null,
    val guildMentionUnreadCount: Int? = null,
    val prompt: Prompt? = null
)
