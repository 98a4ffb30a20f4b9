package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * The permissions answered to a ForumPermissionReq.
 */
class ForumPermissionInfo(val permissions: List<String>)
