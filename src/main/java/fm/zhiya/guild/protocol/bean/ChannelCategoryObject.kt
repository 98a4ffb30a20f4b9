package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class ChannelCategoryObject(
    var id: String? = null,
    var name: String? = null,
    var guildId: String? = null,
    var position: Int? = null,
    var type: Int? = null
)
