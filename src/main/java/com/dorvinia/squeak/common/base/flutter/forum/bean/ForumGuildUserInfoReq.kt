package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * Flutter's request for a guild member's card.
 */
class ForumGuildUserInfoReq(
    val guildId: String = "",
    val userId: String = ""
)
