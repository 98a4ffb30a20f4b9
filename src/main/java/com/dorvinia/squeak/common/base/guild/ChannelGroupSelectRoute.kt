/*
 * Builds a route to the guild module's ChannelGroupSelectActivity. Its params hold the channel ID,
 * the guild ID, an integer channel mode and a list of related group IDs, each under its companion
 * key. Request code is 0.
 */
package com.dorvinia.squeak.common.base.guild

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class ChannelGroupSelectRoute : RouteBuilder {
    companion object {
        const val channelIdKey = "CHANNEL_ID"
        const val guildIdKey = "GUILD_ID"
        const val relativeGroupIdListKey = "RELATIVE_GROUP_ID_LIST"
        const val channelModeKey = "CHANNEL_MODE"
    }

    constructor(context: Context, channelId: String, guildId: String, channelMode: Int, relativeGroupIdList: ArrayList<String>) : super(context) {
        params.putString(channelIdKey, channelId)
        params.putString(guildIdKey, guildId)
        // The list is stored through putSerializable, so the parameter is the Serializable
        // ArrayList type rather than a general List.
        params.putSerializable(relativeGroupIdListKey, relativeGroupIdList)
        params.putInt(channelModeKey,channelMode)
    }

    override fun getModule(): String {
        return "guild"
    }

    override fun getAction(): String {
        return "ChannelGroupSelectActivity"
    }

    override fun getRequestCode(): Int {
        return 0
    }
}
