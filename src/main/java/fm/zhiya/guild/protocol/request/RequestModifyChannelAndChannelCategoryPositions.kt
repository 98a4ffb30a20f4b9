package fm.zhiya.guild.protocol.request

import fm.zhiya.guild.protocol.bean.ChannelCategoryObject
import fm.zhiya.guild.protocol.bean.ChannelObject

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestModifyChannelAndChannelCategoryPositions(
    val guildId: String? = null,
    val channelList: List<ChannelObject>? = null,
    val channelCategoryList: List<ChannelCategoryObject>? = null
)
