package fm.zhiya.forum.protocol.response

import fm.zhiya.forum.protocol.bean.PostObject
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseListPostStick(
    var prompt: Prompt? = null,
    var posts: List<PostObject>? = null
)
