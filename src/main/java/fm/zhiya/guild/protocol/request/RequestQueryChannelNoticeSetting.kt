package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request". An empty channelId asks for
 * the guild's own setting.
 */
data class RequestQueryChannelNoticeSetting(
    val guildId: String? = null,
    val channelId: String? = null
)
