package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * A guild member's card answered to a ForumGuildUserInfoReq (color: their first member group's colour).
 */
class ForumGuildUserInfo(
    val userId: String,
    val nickname: String,
    val cardImage: String,
    val color: String
)
