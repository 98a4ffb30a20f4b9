/*
 * Describes navigation to the message module's ZYPrivateChatActivity, putting the target id and
 * target name into params at construction; both strings are stored unchanged, with no check for
 * empty values.
 */
package com.dorvinia.squeak.common.base.message

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class PrivateChatPage(context: Context, targetId: String, targetName: String) : RouteBuilder(context) {

    companion object {
        const val TARGET_ID_KEY = "TARGET_ID"
        const val TARGET_NAME_KEY = "TARGET_NAME"
    }

    init {
        params.apply {
            putString(TARGET_ID_KEY, targetId)
            putString(TARGET_NAME_KEY, targetName)
        }
    }

    override fun getModule(): String = "message"

    override fun getAction(): String = "ZYPrivateChatActivity"

    override fun getRequestCode(): Int = 0
}
