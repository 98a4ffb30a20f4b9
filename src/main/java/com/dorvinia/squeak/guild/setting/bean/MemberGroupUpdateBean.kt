package com.dorvinia.squeak.guild.setting.bean

import fm.zhiya.guild.protocol.bean.MemberGroupObject

/**
 * A member's member groups after they were changed.
 */
class MemberGroupUpdateBean(val userId: String, val groupList: List<MemberGroupObject>)
