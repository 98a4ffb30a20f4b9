package fm.zhiya.user.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class UserInfo(
    var userId: String = "",
    var name: String = "",
    var portrait: String? = null
)
