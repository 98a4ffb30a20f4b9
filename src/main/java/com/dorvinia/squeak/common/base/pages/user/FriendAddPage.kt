/*
 * Describes navigation to the user module's FriendAdd action, carrying only the context and no
 * extra parameters.
 */
package com.dorvinia.squeak.common.base.pages.user

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class FriendAddPage(context: Context) : RouteBuilder(context) {

    override fun getModule(): String = "user"

    override fun getAction(): String = "FriendAdd"

    override fun getRequestCode(): Int = 0
}
