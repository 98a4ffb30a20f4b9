package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestModifyGuildInfo(
    val guildId: String? = null,
    val logoUrl: String? = null,
    val logoUploadId: String? = null,
    val coverUrl: String? = null,
    val coverUploadId: String? = null,
    val name: String? = null,
    val introduction: String? = null,
    val welcomeMessage: String? = null,
    val welcomeImageUrl: String? = null,
    val channelId: String? = null,
    val isShowWelcomeWords: Boolean? = null
)
