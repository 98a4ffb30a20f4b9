package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.CategoryChannelItem
import fm.zhiya.guild.protocol.bean.ChannelCategoryObject

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetGuildChannelList(
    var categoryChannels: List<CategoryChannelItem>? = null,
    var channelCategorys: List<ChannelCategoryObject>? = null
)
