package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.PermissionObject
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetGroupPermission(
    var prompt: Prompt? = null,
    var permissionList: MutableList<PermissionObject>? = null,
    var enableEdit: Boolean = false
)
