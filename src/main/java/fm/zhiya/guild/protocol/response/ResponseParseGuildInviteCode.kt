package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.ChannelObject
import fm.zhiya.guild.protocol.bean.GuildObject
import fm.zhiya.guild.protocol.bean.InviteObject
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseParseGuildInviteCode(
    val prompt: Prompt? = null,
    val invite: InviteObject? = null,
    val guild: GuildObject? = null,
    val onlineCount: Int? = null,
    val totalCount: Int? = null,
    val channel: ChannelObject? = null
)
