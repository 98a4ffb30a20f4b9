/*
 * Builds a route to the guild module's GuildInviteCodeInputActivity that carries no parameters and
 * uses request code 0.
 */
package com.dorvinia.squeak.common.base.guild

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class GuildInviteCodeInputRoute : RouteBuilder {
    constructor(context: Context) : super(context)

    override fun getModule(): String {
        return "guild"
    }

    override fun getAction(): String {
        return "GuildInviteCodeInputActivity"
    }

    override fun getRequestCode(): Int {
        return 0
    }
}
