package fm.zhiya.forum.protocol.response

import fm.zhiya.guild.protocol.bean.GuildSimpleUser
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseListPostEmoticonCommentUser(
    var prompt: Prompt? = null,
    var users: List<GuildSimpleUser>? = null
)
