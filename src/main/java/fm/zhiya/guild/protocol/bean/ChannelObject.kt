package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class ChannelObject(
    var id: String = "",
    var name: String = "",
    var type: Int = 0,
    var channelMode: Int = 0,
    var categoryId: String = "",
    var position: Int = 0,
    var isForbidden: Boolean = false
)
