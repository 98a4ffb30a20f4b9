package com.dorvinia.squeak.guild.tracking

import com.dorvinia.squeak.guild.home.bean.guild.GuildUnReadInfo

/**
 * Keeps the latest unread and mention counts of each guild and its channels, as the unread-count pushes
 * report them.
 */
class GuildUnReadCalculator private constructor() {

    private val guildUnread = HashMap<String, Int>()
    private val guildMention = HashMap<String, Int>()
    private val channelUnread = HashMap<String, HashMap<String, Int>>()

    @Synchronized
    fun updateUnReadCounts(info: GuildUnReadInfo) {
        val guildId = info.guildId ?: return
        if (info.isAllClear) {
            guildUnread[guildId] = 0
            guildMention[guildId] = 0
            channelUnread.remove(guildId)
            return
        }
        guildUnread[guildId] = info.unreadMsgCount
        guildMention[guildId] = info.mentionUnreadCount
        info.channelUnReadInfoList?.forEach {
            val channelId = it.channelId ?: return@forEach
            channelUnread.getOrPut(guildId) { HashMap() }[channelId] = it.unreadCount
        }
    }

    @Synchronized
    fun totalUnReadCount(): Int = guildUnread.values.sum()

    companion object {
        @JvmField
        val instance = GuildUnReadCalculator()
    }
}
