package fm.zhiya.forum.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestListPost(
    val guildId: String? = null,
    val channelId: String? = null,
    val count: Int? = null,
    val nextPageTokenOfTime: String? = null,
    val nextPageTokenOfId: String? = null,
    val sort: Int? = null
)
