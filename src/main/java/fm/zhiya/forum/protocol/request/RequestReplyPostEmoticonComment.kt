package fm.zhiya.forum.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestReplyPostEmoticonComment(
    val guildId: String? = null,
    val channelId: String? = null,
    val postId: String? = null,
    val emoticonId: String? = null,
    val emoticon: String? = null,
    val type: Int? = null
)
