package fm.zhiya.user.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class Follower(
    var status: Int = 0,
    var user: SimpleUser = SimpleUser()
)
