package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.GuildObject
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetUnionGuildList(
    var prompt: Prompt? = null,
    var guildList: List<GuildObject>? = null
)
