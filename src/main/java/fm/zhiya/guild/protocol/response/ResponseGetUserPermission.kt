package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.PermissionObject

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetUserPermission(
    val permissionList: List<PermissionObject>? = null
)
