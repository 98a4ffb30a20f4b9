package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class MemberObject(
    var userId: String = "",
    var nickname: String = "",
    var guildNickname: String = "",
    var isGuildNickname: Boolean = false,
    var portraitUrl: String = "",
    var band: String = "",
    var gender: Int = 0,
    var memberGroupList: List<MemberGroupObject>? = null
)
