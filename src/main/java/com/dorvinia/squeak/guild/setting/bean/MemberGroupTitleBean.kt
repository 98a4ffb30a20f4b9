package com.dorvinia.squeak.guild.setting.bean

/**
 * The title of a section of the member group list; showSort shows the sort entry (custom groups).
 */
class MemberGroupTitleBean : MemberGroupBaseBean() {
    var title: String = ""
    var showSort: Boolean = false
}
