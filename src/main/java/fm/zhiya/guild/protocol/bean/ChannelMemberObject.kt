package fm.zhiya.guild.protocol.bean

import fm.zhiya.user.protocol.bean.IdentityIconObject

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class ChannelMemberObject(
    var userId: String? = null,
    var displayNickname: String? = null,
    var guildNickname: String? = null,
    var portraitUrl: String? = null,
    var color: String? = null,
    var onlineStatus: Int? = null,
    var identityIcons: List<IdentityIconObject>? = null,
    var memberGroup: ChannelMemberGroupObject? = null
)
