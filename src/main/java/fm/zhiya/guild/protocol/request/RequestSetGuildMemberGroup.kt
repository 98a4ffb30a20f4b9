package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestSetGuildMemberGroup(
    val guildId: String? = null,
    val memberGroupId: List<String>? = null,
    val addUserIdList: List<String>? = null,
    val removeUserIdList: List<String>? = null
)
