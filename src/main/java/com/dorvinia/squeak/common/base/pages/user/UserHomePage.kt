/*
 * Describes navigation to the user module's UserHomePageActivity. Both the constructor and
 * fromJson put three things into params: the user id, a user type from comparing that id with
 * UserDao's mineUserInfo, and an empty md5.
 */
package com.dorvinia.squeak.common.base.pages.user

import android.content.Context
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.base.router.route.RouteBuilder
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao
import org.json.JSONObject

class UserHomePage : RouteBuilder {

    constructor()

    constructor(context: Context, userId: Long) : this() {
        setContext(context)
        params.apply {
            putLong(USER_ID_KEY, userId)
            // 1: the logged-in user's own page, 2: another user's page
            putInt(
                USER_TYPE_KEY, if (UserDao.getInstance().mineUserInfo?.id == userId) {
                    // Chosen only when mineUserInfo is non-null and its id equals userId; a null
                    // mineUserInfo makes the comparison false, giving 2.
                    1
                } else {
                    2
                }
            )
            putString(USER_MD5_KEY, "")
        }
    }

    /**
     * Reads "userId" from the JSON; a missing or non-numeric value leaves the id unset.
     */
    override fun fromJson(json: JSONObject?): RouteBuilder {
        BlockTracer2.enter(55791)
        var id = ""
        json?.apply {
            if (has("userId")) {
                id = optString("userId")
            }
        }
        params.apply {
            id.toLongOrNull()?.let { putLong(USER_ID_KEY, it) }
            // 1: the logged-in user's own page, 2: another user's page
            putInt(
                USER_TYPE_KEY, if (id == UserDao.getInstance().mineUserInfo?.id.toString()) {
                    // Here the match is by text: JSON "123" or 123 gives id "123", which yields 1
                    // only when the logged-in id is 123. A missing userId leaves id "", which
                    // never equals a number's text or "null", so the type is 2.
                    1
                } else {
                    2
                }
            )
            putString(USER_MD5_KEY, "")
        }
        val result = super.fromJson(json)
        BlockTracer2.exit(55791)
        return result
    }

    override fun getModule(): String = "user"

    override fun getAction(): String = "UserHomePageActivity"

    override fun getRequestCode(): Int = 0

    companion object {
        const val USER_TYPE_KEY = "EXTRA_USER_TYPE"
        const val USER_ID_KEY = "EXTRA_USER_ID"
        const val USER_MD5_KEY = "EXTRA_USER_MD5"
    }
}
