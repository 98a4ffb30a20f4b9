package fm.zhiya.guild.protocol.response

import fm.zhiya.user.protocol.bean.Friend

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetFriendList(
    var friendList: List<Friend>? = null
)
