package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestAddChannel(
    val guildId: String? = null,
    val channelName: String? = null,
    val channelMode: Int? = null,
    val channelCategoryId: String? = null,
    val accessPermissionMode: Int? = null,
    val memberGroupIds: List<String>? = null,
    val seatAmount: Int? = null,
    val soundScene: Int? = null,
    val webUrl: String? = null,
    val configuration: Int? = null
)
