package fm.zhiya.guild.protocol.request

import fm.zhiya.guild.protocol.bean.MemberGroupObjectV3

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestModifyMemberGroupPositions(
    val guildId: String? = null,
    val memberGroupList: List<MemberGroupObjectV3>? = null
)
