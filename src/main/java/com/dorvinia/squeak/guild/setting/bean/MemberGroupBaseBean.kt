package com.dorvinia.squeak.guild.setting.bean

/**
 * A row of the member group management list: a section title, the explanation, or a member group.
 */
open class MemberGroupBaseBean
