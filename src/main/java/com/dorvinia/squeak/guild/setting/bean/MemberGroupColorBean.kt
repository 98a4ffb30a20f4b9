package com.dorvinia.squeak.guild.setting.bean

/**
 * A colour a member group can take: its "#RRGGBB" value, its name, and whether it is the one chosen.
 */
class MemberGroupColorBean(
    val color: String,
    val colorText: String,
    var isCheck: Boolean
)
