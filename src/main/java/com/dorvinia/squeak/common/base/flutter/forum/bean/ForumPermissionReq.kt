package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * Flutter's request for the permissions of a subject (e.g. CHANNEL + its id); isRefresh asks the server instead of the cache.
 */
class ForumPermissionReq(
    val subjectType: String = "",
    val subjectId: String = "",
    val isRefresh: Boolean = false
)
