package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class MemberGroupObject(
    var id: String = "",
    var name: String = "",
    var color: String = "",
    var roleId: String = "",
    var type: Int = 0,
    var enableEdit: Boolean = false
)
