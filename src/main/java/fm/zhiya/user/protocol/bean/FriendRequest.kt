package fm.zhiya.user.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class FriendRequest(
    var requestId: String = "",
    var fromUser: SimpleUser = SimpleUser()
)
