package fm.zhiya.user.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class IdentityIconInfoObject(
    var userId: String = "",
    var identityIcons: List<IdentityIconObject>? = null
)
