package com.dorvinia.squeak.guild.setting.bean

import java.io.Serializable

/**
 * A member group of a guild (type 1 default, 0 custom), as the group list and the edit screen show it.
 */
open class MemberGroupItemBean : MemberGroupBaseBean(), Serializable {
    var id: String = ""
    var name: String = ""
    var color: String = ""
    var roleId: String = ""
    var type: Int = 0
    var enableEdit: Boolean = false
}

/** A default group (type 1). */
class MemberGroupDefaultItemBean : MemberGroupItemBean()

/** A custom group (type 0); these can be sorted. */
class MemberGroupDIYItemBean : MemberGroupItemBean()
