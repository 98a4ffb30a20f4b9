package com.dorvinia.squeak.guild.common.database.dao.guild

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ColumnsValue
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.model.ConflictAlgorithm
import com.dorvinia.squeak.guild.common.database.db.GuildChannelData
import com.dorvinia.squeak.guild.common.database.db.GuildData

/**
 * The guilds and channels stored for each user: the guild's name, its focus channel and invite limit, and the
 * channels' names.
 */
object GuildDao {
    const val TAG = "GuildDao"
    private val mSqlDb: ZyLiteOrmHelper? get() = ZyLiteOrmHelper.getInstance()

    @JvmStatic
    fun getGuildData(uid: Long, guildId: String): GuildData? {
        return try {
            mSqlDb?.query(
                QueryBuilder(GuildData::class.java)
                    .whereEquals(GuildData.UID, uid)
                    .whereAppendAnd()
                    .whereEquals(GuildData.GUILD_ID, guildId)
            )?.firstOrNull()
        } catch (e: Exception) {
            Logz.tag(TAG).e(e.message)
            null
        }
    }

    @JvmStatic
    fun updateGuildData(guild: GuildData) {
        try {
            mSqlDb?.save(guild)
        } catch (e: Exception) {
            Logz.tag(TAG).e(e.message)
        }
    }

    /**
     * Remembers the channel the user opened last in the guild; the guild's row is made when missing.
     */
    @JvmStatic
    fun updateGuildFocusChannelId(uid: Long, guildId: String, channelId: String) {
        val guild = getGuildData(uid, guildId) ?: GuildData(uid, guildId)
        guild.focusChannelId = channelId
        updateGuildData(guild)
    }

    /**
     * The invite limit of the guild, on every user's row of it (-1: no limit).
     */
    @JvmStatic
    fun putGuildMaxInvite(guildId: String, maxInvite: Int) {
        try {
            mSqlDb?.update(
                WhereBuilder(GuildData::class.java).equals(GuildData.GUILD_ID, guildId),
                ColumnsValue(mapOf(GuildData.MAX_INVITE to maxInvite)),
                ConflictAlgorithm.None
            )
        } catch (e: Exception) {
            Logz.tag(TAG).e(e.message)
        }
    }

    @JvmStatic
    fun getChannel(uid: Long, guildId: String, channelId: String): GuildChannelData? {
        return try {
            mSqlDb?.query(
                QueryBuilder(GuildChannelData::class.java)
                    .whereEquals(GuildChannelData.UID, uid)
                    .whereAppendAnd()
                    .whereEquals(GuildChannelData.GUILD_ID, guildId)
                    .whereAppendAnd()
                    .whereEquals(GuildChannelData.CHANNEL_ID, channelId)
            )?.firstOrNull()
        } catch (e: Exception) {
            Logz.tag(TAG).e(e.message)
            null
        }
    }

    /**
     * Keeps the guild's channels as the channel list has them (a row per channel, replaced when it is there).
     */
    @JvmStatic
    fun saveChannels(channels: List<GuildChannelData>) {
        if (channels.isEmpty()) return
        try {
            mSqlDb?.save(channels)
        } catch (e: Exception) {
            Logz.tag(TAG).e(e.message)
        }
    }
}
