package fm.zhiya.guild.protocol.bean

import fm.zhiya.user.protocol.bean.IdentityIconObject

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class ChannelMemberObject(
    var userId: String = "",
    var displayNickname: String = "",
    var guildNickname: String = "",
    var portraitUrl: String = "",
    var color: String = "",
    var onlineStatus: Int = 0,
    var identityIcons: List<IdentityIconObject>? = null,
    var memberGroup: ChannelMemberGroupObject? = null
)
