package fm.zhiya.guild.protocol.request

import fm.zhiya.guild.protocol.bean.PermissionObject

/**
 * Request body of the service call; Gson writes it under the parameter key "request".
 */
data class RequestUpdatePermission(
    val subjectType: String? = null,
    val subjectId: String? = null,
    val memberGroupId: String? = null,
    val permissionList: List<PermissionObject>? = null,
    val targetType: String? = null,
    val targetId: String? = null,
    val toUserId: String? = null
)
