package fm.zhiya.forum.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestApplyChannelBatchUpload(
    val channelId: String? = null,
    val guildId: String? = null,
    val ownedPostId: String? = null,
    val resourceTypeList: List<String>? = null
)
