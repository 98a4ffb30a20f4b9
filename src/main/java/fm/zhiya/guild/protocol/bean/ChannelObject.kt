package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class ChannelObject(
    var id: String? = null,
    var name: String? = null,
    var type: Int? = null,
    var channelMode: Int? = null,
    var categoryId: String? = null,
    var position: Int? = null,
    var isForbidden: Boolean? = null
)
