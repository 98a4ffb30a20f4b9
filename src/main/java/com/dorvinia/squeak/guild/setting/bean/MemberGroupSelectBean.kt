package com.dorvinia.squeak.guild.setting.bean

import fm.zhiya.guild.protocol.bean.MemberGroupObject

/**
 * 频道分组选中类
 */
data class MemberGroupSelectBean(var group: MemberGroupObject, var isCheck: Boolean = false) {
    /** The same flag under the name the identity group dialog sets it by. */
    var check: Boolean
        @JvmName("checkOf") get() = isCheck
        @JvmName("checkTo") set(value) { isCheck = value }
}
