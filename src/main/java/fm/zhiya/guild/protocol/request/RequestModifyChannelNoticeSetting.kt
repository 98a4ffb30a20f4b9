package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request". An empty channelId sets
 * the guild's own setting; noticeSetting is the index of the chosen option.
 */
data class RequestModifyChannelNoticeSetting(
    val guildId: String? = null,
    val channelId: String? = null,
    val noticeSetting: Int = 0
)
