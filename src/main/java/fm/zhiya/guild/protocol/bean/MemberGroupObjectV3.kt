package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class MemberGroupObjectV3(
    var id: String? = null,
    var name: String? = null,
    var color: String? = null,
    var roleId: String? = null,
    var type: Int? = null,
    var enableEdit: Boolean? = null
)
