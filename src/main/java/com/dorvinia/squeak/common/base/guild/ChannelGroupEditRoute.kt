/*
 * Builds a route to the guild module's ChannelGroupEditActivity carrying a channel ID and a guild
 * ID. Note that the constructor takes channelId before guildId, while ChannelAuthoritySettingRoute
 * takes guildId first.
 */
package com.dorvinia.squeak.common.base.guild

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class ChannelGroupEditRoute : RouteBuilder {
    companion object {
        const val channelIdKey = "CHANNEL_ID"
        const val guildIdKey = "GUILD_ID"
    }

    constructor(context: Context, channelId: String, guildId: String) : super(context) {
        params.putString(channelIdKey, channelId)
        params.putString(guildIdKey, guildId)

    }

    override fun getModule(): String {
        return "guild"
    }

    override fun getAction(): String {
        return "ChannelGroupEditActivity"
    }

    override fun getRequestCode(): Int {
        return 0
    }
}
