/*
 * Describes navigation to the user module's AddTagsActivity, passing the tags string and the
 * isLoginAddTag flag through params.
 */
package com.dorvinia.squeak.common.base.pages.user

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class AddTagsPage(context: Context, var tags: String?, var isLoginAddTag: Boolean) :
    RouteBuilder(context) {

    companion object {
        const val USER_TAGS_KEY = "KEY_USER_TAGS"
        const val IS_LOGIN_ADD_TAG_KEY = "IS_LOGIN_ADD_TAG"
    }

    init {
        // A null tags value is replaced with "" in both the property and params, so the tag entry
        // is never null.
        if (tags == null) {
            tags = ""
        }

        params.apply {
            putString(USER_TAGS_KEY, tags)
            putBoolean(IS_LOGIN_ADD_TAG_KEY, isLoginAddTag)
        }
    }

    override fun getModule(): String {
        return "user"
    }

    override fun getAction(): String {
        return "AddTagsActivity"
    }

    override fun getRequestCode(): Int {
        return 0
    }
}
