package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class ChannelMemberGroupObject(
    var memberGroupId: String = "",
    var memberGroupName: String = "",
    var color: String = ""
)
