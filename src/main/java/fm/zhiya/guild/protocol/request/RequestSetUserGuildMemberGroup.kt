package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestSetUserGuildMemberGroup(
    val guildId: String? = null,
    val userId: String? = null,
    val addMemberGroupIdList: List<String>? = null,
    val removeMemberGroupIdList: List<String>? = null
)
