/*
 * Describes navigation to the user module's FriendFollowListActivity with no parameters beyond the
 * context passed to RouteBuilder.
 */
package com.dorvinia.squeak.common.base.pages.user

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class FriendFollowListPage(context: Context) : RouteBuilder(context) {

    override fun getModule(): String = "user"

    override fun getAction(): String = "FriendFollowListActivity"

    override fun getRequestCode(): Int = 0
}
