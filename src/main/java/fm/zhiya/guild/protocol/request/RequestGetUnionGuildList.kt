package fm.zhiya.guild.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestGetUnionGuildList(
    val targetUserId: String? = null
)
