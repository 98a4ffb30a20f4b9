package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class GuildObject(
    var id: String? = null,
    var name: String? = null,
    var introduction: String? = null,
    var logoUrl: String? = null,
    var ownerId: String? = null
)
