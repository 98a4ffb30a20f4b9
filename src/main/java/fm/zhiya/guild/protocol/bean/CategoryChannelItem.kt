package fm.zhiya.guild.protocol.bean

/**
 * Protocol model inside requests and responses, filled by Gson.
 */
data class CategoryChannelItem(
    var categoryId: String = "",
    var channelList: List<ChannelItem>? = null
)
