package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.GuildObject
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetGuildBaseInfo(
    var prompt: Prompt? = null,
    var whiteListStatus: Int = 0,
    var guildInfo: GuildObject? = null
)
