package com.dorvinia.squeak.guild.setting.bean

/**
 * A row of the member picker: the member's name and avatar, and whether the member is picked.
 */
class MemberSelectItemBean(
    var userId: String = "",
    var name: String = "",
    var avatarUrl: String = "",
    var isCheck: Boolean = false
)
