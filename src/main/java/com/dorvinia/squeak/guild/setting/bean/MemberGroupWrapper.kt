package com.dorvinia.squeak.guild.setting.bean

import fm.zhiya.guild.protocol.bean.MemberGroupObject

/**
 * A guild's member group as a selectable row of the channel authority screens.
 */
class MemberGroupWrapper(val memberGroup: MemberGroupObject) {
    var isSelected: Boolean = false

    /** The row shows its delete button (channel authority screen, edit mode). */
    var isOpen: Boolean = false
}
