/*
 * Builds a route to the guild module's ChannelManageActivity for one guild. It also carries a flag
 * that defaults to false when the caller omits it.
 */
package com.dorvinia.squeak.common.base.guild

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class ChannelManageRoute : RouteBuilder {
    constructor(context: Context, guildId: String, openSortMode: Boolean = false) : super(context) {
        params.putString(guildIdKey, guildId)
        // The Boolean is stored with putSerializable rather than a boolean-specific put.
        params.putSerializable(openSortModeKey, openSortMode)

    }

    override fun getModule(): String {
        return "guild"
    }

    override fun getAction(): String {
        return "ChannelManageActivity"
    }

    override fun getRequestCode(): Int {
        return 0
    }

    companion object {
        const val guildIdKey = "GUILD_ID"
        const val openSortModeKey = "OPEN_SORT_MODE"

    }
}
