package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class MemberObject(
    var userId: String? = null,
    var nickname: String? = null,
    var guildNickname: String? = null,
    var isGuildNickname: Boolean? = null,
    var portraitUrl: String? = null,
    var band: String? = null,
    var gender: Int? = null,
    var memberGroupList: List<MemberGroupObject>? = null
)
