package fm.zhiya.guild.protocol.response

import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetUserPermission(
    var prompt: Prompt? = null,
    var permissionList: MutableList<String> = mutableListOf()
)
