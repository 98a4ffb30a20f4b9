package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestRemoveChannelRelatedGroup(
    val guildId: String? = null,
    val channelId: String? = null,
    val memberGroupIds: List<String>? = null
)
