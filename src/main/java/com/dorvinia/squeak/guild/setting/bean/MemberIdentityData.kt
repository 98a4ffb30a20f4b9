package com.dorvinia.squeak.guild.setting.bean

/**
 * An option of a member's identity sheet: its label, and whether the current user may use it.
 */
class MemberIdentityData(var name: String = "", var clickable: Boolean = true)
