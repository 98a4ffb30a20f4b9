/*
 * Builds a route to the guild module's ChannelAuthoritySettingActivity and stores the guild ID,
 * the channel ID and an integer channel mode in params. Request code is 0.
 */
package com.dorvinia.squeak.common.base.guild

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class ChannelAuthoritySettingRoute : RouteBuilder {
    constructor(context: Context, guildId: String, channelId: String, channelMode: Int) : super(context) {
        params.putString(channelIdKey, channelId)
        params.putString(guildIdKey, guildId)
        params.putInt(channelModeKey, channelMode)
    }

    override fun getModule(): String {
        return "guild"
    }

    override fun getAction(): String {
        return "ChannelAuthoritySettingActivity"
    }

    override fun getRequestCode(): Int {
        return 0
    }

    /**
     * Each value is written under one of these keys, so anything reading these params must use the
     * same strings.
     */
    companion object {
        const val channelIdKey = "CHANNEL_ID"
        const val guildIdKey = "GUILD_ID"
        const val channelModeKey = "CHANNEL_MODE"
    }
}
