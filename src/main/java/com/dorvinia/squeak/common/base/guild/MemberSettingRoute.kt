/*
 * Builds a route to the guild module's MemberSettingActivity. Its params hold the guild ID, its
 * name and its owner's ID, plus an integer page type.
 */
package com.dorvinia.squeak.common.base.guild

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class MemberSettingRoute : RouteBuilder {
    companion object {
        const val guildIdKey = "GUILD_ID"
        const val pageTypeKey = "PAGE_TYPE"
        const val guildNameKey = "GUILD_NAME"
        const val guildOwnerIdKey = "GUILD_OWNER_ID"
    }

    constructor(context: Context, guildId: String, pageType: Int, guildName: String, guildOwnerId: String) : super(context) {
        params.putString(guildIdKey, guildId)
        // The page type is a bare Int that goes in unchecked, so its meaning is left to whatever
        // reads PAGE_TYPE.
        params.putInt(pageTypeKey, pageType)
        params.putString(guildNameKey, guildName)
        params.putString(guildOwnerIdKey, guildOwnerId)
    }

    override fun getModule(): String {
        return "guild"
    }

    override fun getAction(): String {
        return "MemberSettingActivity"
    }

    override fun getRequestCode(): Int {
        return 0
    }
}
