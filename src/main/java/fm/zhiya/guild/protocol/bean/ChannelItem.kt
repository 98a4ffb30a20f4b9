package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class ChannelItem(
    var channel: ChannelObject? = null,
    var channelData: ChannelDataObject? = null
)
