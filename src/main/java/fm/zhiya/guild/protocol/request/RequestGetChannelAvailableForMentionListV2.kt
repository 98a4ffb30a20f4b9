package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestGetChannelAvailableForMentionListV2(
    val guildId: String? = null,
    val channelId: String? = null,
    val performanceId: String? = null,
    val searchText: String? = null
)
