package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestGetMemberGroupListV2(
    val guildId: String? = null
)
