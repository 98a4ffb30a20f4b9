/*
 * Describes navigation to the guild module's PermissionSettingActivity. The constructor writes the
 * subject id, member group id, subject type and show type into params. The getters give
 * RouteBuilder the module, the action and a request code of 0.
 */
package com.dorvinia.squeak.common.base.guild

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class GuildPermissionSettingPage(
    context: Context,
    subjectId: String,
    memberGroupId: String,
    subjectType: String,
    showType: String,
    isServerEnabled: Boolean
) : RouteBuilder(context) {
    companion object {
        const val SUBJECT_ID_KEY = "SUBJECT_ID"
        const val MEMBER_GROUP_ID_KEY = "MEMBER_GROUP_ID"
        const val SUBJECT_TYPE_KEY = "SUBJECT_TYPE"
        const val SHOW_TYPE_KEY = "SHOW_TYPE"
        const val SHOW_SERVER_KEY = "SHOW_SERVER"
        const val SHOW_TEXT_KEY = "SHOW_TEXT"
        const val SHOW_VOICE_KEY = "SHOW_VOICE"
        const val SHOW_FORUM_KEY = "SHOW_FORUM"
        const val SHOW_DIY_LINK_KEY = "SHOW_DIY_LINK"
    }

    /**
     * Each string is stored exactly as passed, so an empty argument is kept as an empty value
     * under its key rather than being left out.
     */
    init {
        params.apply {
            putString(SUBJECT_ID_KEY, subjectId)
            putString(MEMBER_GROUP_ID_KEY, memberGroupId)
            putString(SUBJECT_TYPE_KEY, subjectType)
            putString(SHOW_TYPE_KEY, showType)
        }
    }

    override fun getModule(): String = "guild"

    override fun getAction(): String = "PermissionSettingActivity"

    override fun getRequestCode(): Int = 0
}
