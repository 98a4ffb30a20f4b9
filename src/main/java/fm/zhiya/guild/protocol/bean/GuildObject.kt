package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class GuildObject(
    var id: String = "",
    var name: String = "",
    var introduction: String = "",
    var logoUrl: String = "",
    var ownerId: String = "",
    var defaultInviteCount: Int = 0,
    /** 6: the server was dissolved. */
    var status: Int = 0
)
