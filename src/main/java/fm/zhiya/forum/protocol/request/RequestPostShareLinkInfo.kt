package fm.zhiya.forum.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestPostShareLinkInfo(
    val guildId: String? = null,
    val channelId: String? = null,
    val postId: String? = null
)
