package fm.zhiya.user.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestGetIdentityIconList(
    val type: Int? = null,
    val territory: String? = null,
    val userIds: List<String>? = null
)
