package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestAddMemberGroup(
    val guildId: String? = null,
    val memberGroupName: String? = null,
    val color: String? = null
)
