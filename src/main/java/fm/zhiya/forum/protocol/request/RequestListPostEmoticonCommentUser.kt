package fm.zhiya.forum.protocol.request

import fm.zhiya.forum.protocol.bean.EmoticonObject

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestListPostEmoticonCommentUser(
    val guildId: String? = null,
    val channelId: String? = null,
    val postId: String? = null,
    val emoticon: EmoticonObject? = null,
    val after: String? = null,
    val count: Int? = null
)
