package com.dorvinia.squeak.guild.home.manager

/**
 * The app's unread badge. Written from the app-shell startup, which marks it initialised once the
 * startup project has finished (only the member that caller uses; the push handlers' setBadgeNum
 * belongs to the guild part).
 */
object BadgeManager {

    /**
     * True once the app-shell startup project has finished.
     */
    @Volatile
    var initState: Boolean = false
}
