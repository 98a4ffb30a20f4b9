package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestGetGuildMemberListV2(
    val guildId: String? = null,
    val memberGroupId: String? = null,
    val isShowGroupInfo: Boolean? = null,
    val name: String? = null,
    val performanceId: String? = null
)
