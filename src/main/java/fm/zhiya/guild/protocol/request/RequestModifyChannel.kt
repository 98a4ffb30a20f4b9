package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestModifyChannel(
    val guildId: String? = null,
    val channelId: String? = null,
    val channelName: String? = null,
    val channelCategoryId: String? = null,
    val accessPermissionMode: Int? = null,
    val memberGroupIds: List<String>? = null,
    val seatAmount: Int? = null,
    val soundScene: Int? = null,
    val channelType: Int? = null,
    val configuration: Int? = null
)
