package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class ChannelDataObject(
    var isForbidden: Boolean? = null,
    var seatAmount: Int? = null,
    var soundScene: Int? = null,
    var configuration: Int? = null,
    var webUrl: String? = null
)
