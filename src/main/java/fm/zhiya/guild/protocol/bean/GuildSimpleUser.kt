package fm.zhiya.guild.protocol.bean

import fm.zhiya.user.protocol.bean.IdentityIconObject

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class GuildSimpleUser(
    var userId: String = "",
    var band: String = "",
    var name: String = "",
    var portrait: String = "",
    var gender: Int = 0,
    var nickname: String = "",
    var color: String = "",
    var identityIcons: List<IdentityIconObject>? = null
)
