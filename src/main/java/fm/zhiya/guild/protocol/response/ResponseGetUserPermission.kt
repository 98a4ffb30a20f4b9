package fm.zhiya.guild.protocol.response

import fm.zhiya.guild.protocol.bean.PermissionObject

/**
 * Payload (ITResponse.data) of the service call, filled by Gson from the reply.
 */
data class ResponseGetUserPermission(
    var permissionList: List<PermissionObject>? = null
)
