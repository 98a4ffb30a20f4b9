package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class PermissionObject(
    var name: String = "",
    var status: Int = 0,
    var desc: String? = null,
    var changeable: Boolean? = null
)
