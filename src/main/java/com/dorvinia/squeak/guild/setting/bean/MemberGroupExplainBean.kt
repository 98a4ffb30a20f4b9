package com.dorvinia.squeak.guild.setting.bean

/**
 * The fixed explanation row above the custom groups.
 */
class MemberGroupExplainBean : MemberGroupBaseBean()
