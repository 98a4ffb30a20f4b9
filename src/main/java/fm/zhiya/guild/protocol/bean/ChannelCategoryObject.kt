package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class ChannelCategoryObject(
    var id: String = "",
    var name: String = "",
    var guildId: String = "",
    var position: Int = 0,
    var type: Int = 0
)
