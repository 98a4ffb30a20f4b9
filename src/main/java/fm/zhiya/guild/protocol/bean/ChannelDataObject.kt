package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class ChannelDataObject(
    var isForbidden: Boolean = false,
    var seatAmount: Int = 0,
    var soundScene: Int = 0,
    var configuration: Int = 0,
    var webUrl: String = ""
)
