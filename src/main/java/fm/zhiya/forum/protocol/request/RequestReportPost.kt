package fm.zhiya.forum.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestReportPost(
    val guildId: String? = null,
    val channelId: String? = null,
    val postId: String? = null,
    val targetUserId: String? = null,
    val type: String? = null,
    val reasonType: Int? = null,
    val reason: String? = null,
    val imageUrl: String? = null
)
