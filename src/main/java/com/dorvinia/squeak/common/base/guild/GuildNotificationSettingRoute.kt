/*
 * Builds a route to the guild module's GuildNotificationSettingActivity. Its only parameter is the
 * guild ID, stored under GUILD_ID, and it uses request code 0.
 */
package com.dorvinia.squeak.common.base.guild

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class GuildNotificationSettingRoute : RouteBuilder {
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
        return "GuildNotificationSettingActivity"
    }

    override fun getRequestCode(): Int {
        return 0
    }
}
