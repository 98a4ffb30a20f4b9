package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.ChannelObject
import fm.zhiya.guild.protocol.bean.GuildObject
import fm.zhiya.guild.protocol.bean.InviteObject
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseParseGuildInviteCode(
    var prompt: Prompt? = null,
    var invite: InviteObject? = null,
    var guild: GuildObject? = null,
    var onlineCount: Int = 0,
    var totalCount: Int = 0,
    var channel: ChannelObject? = null
)
