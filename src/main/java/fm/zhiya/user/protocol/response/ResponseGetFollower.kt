package fm.zhiya.user.protocol.response

import fm.zhiya.protocol.common.Prompt
import fm.zhiya.user.protocol.bean.Follower

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetFollower(
    var prompt: Prompt? = null,
    var followerList: List<Follower> = emptyList(),
    var totalCount: Int? = null,
    var hasMore: Boolean? = null
)
