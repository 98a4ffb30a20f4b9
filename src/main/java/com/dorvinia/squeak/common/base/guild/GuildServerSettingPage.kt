/*
 * Describes navigation to the guild module's ServerSettingActivity, carrying only the server id,
 * which goes into params under SERVER_ID_KEY during construction.
 */
package com.dorvinia.squeak.common.base.guild

import android.content.Context
import com.dorvinia.squeak.base.router.route.RouteBuilder

class GuildServerSettingPage(
    context: Context,
    serverId: String
) : RouteBuilder(context) {

    companion object {
        const val SERVER_ID_KEY = "KEY_SERVER_ID"
    }

    init {
        params.putString(SERVER_ID_KEY, serverId)
    }

    override fun getModule(): String = "guild"

    override fun getAction(): String = "ServerSettingActivity"

    override fun getRequestCode(): Int = 0
}
