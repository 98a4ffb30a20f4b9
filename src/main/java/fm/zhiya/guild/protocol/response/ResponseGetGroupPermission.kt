package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.PermissionObject
import fm.zhiya.protocol.common.Prompt

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetGroupPermission(
    val prompt: Prompt? = null,
    val permissionList: List<PermissionObject>? = null,
    val enableEdit: Boolean? = null
)
