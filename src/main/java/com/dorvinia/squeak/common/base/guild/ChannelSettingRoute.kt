/*
 * Builds a route to the guild module's ChannelSettingActivity. It puts the channel ID and the
 * guild ID under the companion keys and uses request code 0.
 */
package com.dorvinia.squeak.common.base.guild

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class ChannelSettingRoute : RouteBuilder {
    constructor(context: Context, channelId: String, guildId: String) : super(context) {
        params.putString(channelIdKey, channelId)
        params.putString(guildIdKey, guildId)

    }

    override fun getModule(): String {
        return "guild"
    }

    override fun getAction(): String {
        return "ChannelSettingActivity"
    }

    override fun getRequestCode(): Int {
        return 0
    }

    companion object {
        const val channelIdKey = "CHANNEL_ID"
        const val guildIdKey = "GUILD_ID"
        const val openSortModeKey = "OPEN_SORT_MODE"
    }
}
