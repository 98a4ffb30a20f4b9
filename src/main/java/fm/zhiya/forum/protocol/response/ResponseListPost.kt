package fm.zhiya.forum.protocol.response

import fm.zhiya.forum.protocol.bean.PostInfoObject
import fm.zhiya.guild.protocol.bean.GuildObject
import fm.zhiya.guild.protocol.bean.GuildSimpleUser
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseListPost(
    var prompt: Prompt? = null,
    var isLastPage: Boolean = false,
    var users: List<GuildSimpleUser>? = null,
    var posts: List<PostInfoObject>? = null,
    var guildObject: GuildObject? = null
)
