package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class PermissionObject(
    var name: String? = null,
    var status: Int? = null,
    var desc: String? = null
)
