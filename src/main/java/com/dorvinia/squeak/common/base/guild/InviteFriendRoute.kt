/*
 * Builds a route to the guild module's InviteFriendActivity for one guild and uses request code 0.
 */
package com.dorvinia.squeak.common.base.guild

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class InviteFriendRoute : RouteBuilder {
    companion object {
        const val guildIdKey = "GUILD_ID"
        const val maxInviteCountKey = "MAX_INVITE_COUNT"
    }

    constructor(context: Context, guildId: String, maxInviteCount: Int) : super(context) {
        params.putString(guildIdKey, guildId)
        // The count is stored as given, with no range check, so zero or negative values pass
        // through unchanged.
        params.putInt(maxInviteCountKey, maxInviteCount)
    }

    override fun getModule(): String {
        return "guild"
    }

    override fun getAction(): String {
        return "InviteFriendActivity"
    }

    override fun getRequestCode(): Int {
        return 0
    }
}
