package fm.zhiya.user.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class Friend(
    var user: SimpleUser = SimpleUser(),
    var state: Int = 0
)
