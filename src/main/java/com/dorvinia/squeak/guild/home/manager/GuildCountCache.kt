/*
 * Keeps two in-memory maps from guild id to count that belong to whichever user id is current.
 * Every read and write first checks the stored uid against SystemUtils.getCurrentUid() and empties
 * both maps when they differ, so counts never carry over to another account. Reads return 0 for a
 * guild with no entry.
 */
package com.dorvinia.squeak.guild.home.manager

import com.dorvinia.squeak.common.base.utils.SystemUtils

/**
 * Per-guild counts kept in memory; both caches are dropped once the current uid changes.
 */
object GuildCountCache {
    private val firstCounts = hashMapOf<String, Int>()

    private val secondCounts = hashMapOf<String, Int>()

    /**
     * Despite its name, this holds the uid the maps belong to, not a time. 0 means not yet bound,
     * so the first call takes the current uid without clearing anything.
     */
    private var lastClearTime = 0L

    fun getSecondCount(guildId: String): Int {
        if (lastClearTime == 0L) {
            lastClearTime = SystemUtils.getCurrentUid()
        }
        // Example: counts stored while uid 100 was current are all dropped on the first get or put
        // after the uid becomes 200, and the new uid is then stored.
        if (lastClearTime != SystemUtils.getCurrentUid()) {
            firstCounts.clear()
            secondCounts.clear()
            lastClearTime = SystemUtils.getCurrentUid()
        }
        // A missing guild gives 0 rather than null, so a caller cannot tell a stored 0 from no
        // entry.
        return secondCounts[guildId] ?: 0

    }

    fun getFirstCount(guildId: String): Int {
        if (lastClearTime == 0L) {
            lastClearTime = SystemUtils.getCurrentUid()
        }
        if (lastClearTime != SystemUtils.getCurrentUid()) {
            firstCounts.clear()
            secondCounts.clear()
            lastClearTime = SystemUtils.getCurrentUid()
        }
        return firstCounts[guildId] ?: 0


    }

    fun putSecondCount(guildId: String, count: Int) {
        if (lastClearTime == 0L) {
            lastClearTime = SystemUtils.getCurrentUid()
        }
        if (lastClearTime != SystemUtils.getCurrentUid()) {
            firstCounts.clear()
            secondCounts.clear()
            lastClearTime = SystemUtils.getCurrentUid()
        }
        secondCounts[guildId] = count
    }

    fun putFirstCount(guildId: String, count: Int) {
        if (lastClearTime == 0L) {
            lastClearTime = SystemUtils.getCurrentUid()
        }
        if (lastClearTime != SystemUtils.getCurrentUid()) {
            firstCounts.clear()
            secondCounts.clear()
            lastClearTime = SystemUtils.getCurrentUid()
        }
        firstCounts[guildId] = count
    }
}
