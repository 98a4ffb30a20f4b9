/*
 * Builds a route to the guild module's GuildBlackListActivity. Its only parameter is the guild ID,
 * stored under GUILD_ID, and it uses request code 0.
 */
package com.dorvinia.squeak.common.base.guild

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class GuildBlackListRoute : RouteBuilder {
    companion object {
        const val guildIdKey = "GUILD_ID"
    }

    constructor(context: Context, guildId: String) : super(context) {
        params.putString(guildIdKey, guildId)
    }

    override fun getModule(): String {
        return "guild"
    }

    override fun getAction(): String {
        return "GuildBlackListActivity"
    }

    override fun getRequestCode(): Int {
        return 0
    }
}
