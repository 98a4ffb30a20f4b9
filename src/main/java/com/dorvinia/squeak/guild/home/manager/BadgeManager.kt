package com.dorvinia.squeak.guild.home.manager

import android.os.Handler
import android.os.Looper
import com.zentezo.component.push.lzpushbase.badge.BadgeImpl
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.guild.tracking.GuildUnReadCalculator

/**
 * The app's unread badge. Written from the app-shell startup, which marks it initialised once the
 * startup project has finished, and set by the unread-count push handlers through setBadgeNum.
 */
object BadgeManager {

    /**
     * True once the app-shell startup project has finished.
     */
    @Volatile
    var initState: Boolean = false

    private val handler = Handler(Looper.getMainLooper())

    private val updateBadge = Runnable {
        BadgeImpl.instance.setBadgeNum(ApplicationContext.getContext(), null, GuildUnReadCalculator.instance.totalUnReadCount())
    }

    /**
     * Sets the app icon's badge to the total unread count of all guilds after [delayMillis]; pushes
     * that come within the delay set it once. With [clear] the badge is set to 0 at once.
     */
    fun setBadgeNum(delayMillis: Long, clear: Boolean) {
        handler.removeCallbacks(updateBadge)
        if (clear) {
            BadgeImpl.instance.setBadgeNum(ApplicationContext.getContext(), null, 0)
            return
        }
        handler.postDelayed(updateBadge, delayMillis)
    }
}
