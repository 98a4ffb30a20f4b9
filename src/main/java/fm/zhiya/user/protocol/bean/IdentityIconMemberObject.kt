package fm.zhiya.user.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class IdentityIconMemberObject(
    var userId: String = "",
    var icons: List<IdentityIconObject> = emptyList()
)
