package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestGetGuildMemberBatch(
    val guildId: String? = null,
    val userIds: List<String>? = null,
    val isShowGroupInfo: Boolean? = null
)
