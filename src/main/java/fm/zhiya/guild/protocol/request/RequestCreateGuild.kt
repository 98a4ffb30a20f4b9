package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestCreateGuild(
    val guildName: String? = null,
    val coverUploadId: String? = null,
    val logoUploadId: String? = null
)
