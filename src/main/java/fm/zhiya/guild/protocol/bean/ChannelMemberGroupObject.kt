package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class ChannelMemberGroupObject(
    var memberGroupId: String? = null,
    var memberGroupName: String? = null,
    var color: String? = null
)
