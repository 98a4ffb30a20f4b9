package fm.zhiya.user.protocol.request

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestAddFriendRequest(
    val targetUserId: String? = null,
    val zhiYaNum: String? = null
)
