package fm.zhiya.user.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class IdentityIconObject(
    var id: String = "",
    var name: String = "",
    var logo: String = "",
    var grade: Int = 0,
    var logoWidth: Int = 0,
    var logoHeight: Int = 0
)
