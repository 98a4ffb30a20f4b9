package com.dorvinia.squeak.guild.setting.bean

import fm.zhiya.guild.protocol.bean.MemberGroupObject

/**
 * 频道分组选中类
 */
data class MemberGroupSelectBean(var group: MemberGroupObject, var isCheck: Boolean = false)
