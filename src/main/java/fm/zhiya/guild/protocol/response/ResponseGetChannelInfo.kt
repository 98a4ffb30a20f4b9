package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.ChannelCategoryObject
import fm.zhiya.guild.protocol.bean.ChannelDataObject
import fm.zhiya.guild.protocol.bean.MemberGroupObject
import fm.zhiya.guild.protocol.bean.ChannelObject
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetChannelInfo(
    var prompt: Prompt? = null,
    var channel: ChannelObject? = null,
    var channelData: ChannelDataObject? = null,
    var channelCategory: ChannelCategoryObject? = null,
    var memberGroups: List<MemberGroupObject>? = null
)
