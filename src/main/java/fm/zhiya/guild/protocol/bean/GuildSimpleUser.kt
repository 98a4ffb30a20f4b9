package fm.zhiya.guild.protocol.bean

import fm.zhiya.user.protocol.bean.IdentityIconObject

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class GuildSimpleUser(
    var userId: String? = null,
    var band: String? = null,
    var name: String? = null,
    var portrait: String? = null,
    var gender: Int? = null,
    var nickname: String? = null,
    var color: String? = null,
    var identityIcons: List<IdentityIconObject>? = null
)
