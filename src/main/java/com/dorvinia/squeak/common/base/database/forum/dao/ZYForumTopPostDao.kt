package com.dorvinia.squeak.common.base.database.forum.dao

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.comment.TopPostDao
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder

/**
 * The pinned posts of a channel kept on the device (TopPostDao rows): each fresh pinned list
 * replaces the channel's rows.
 */
object ZYForumTopPostDao {
    private const val TAG = "ZYForumTopPostDao"

    private val dbHelper by lazy { ZyLiteOrmHelper.getInstance() }

    fun save(post: TopPostDao) {
        try {
            dbHelper.save(post)
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
        }
    }

    fun deleteAll(guildId: String, channelId: String) {
        try {
            dbHelper.delete(
                WhereBuilder(TopPostDao::class.java).equals(TopPostDao.GUILD_ID, guildId)
                    .andEquals(TopPostDao.CHANNEL_ID, channelId)
            )
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
        }
    }

    /** The channel's pinned posts, in the order they were stored. */
    fun queryAllPost(guildId: String, channelId: String): List<TopPostDao> {
        return try {
            dbHelper.query(
                QueryBuilder(TopPostDao::class.java)
                    .whereEquals(TopPostDao.GUILD_ID, guildId)
                    .whereAppendAnd()
                    .whereEquals(TopPostDao.CHANNEL_ID, channelId)
                    .orderBy(TopPostDao.ID)
            ) ?: emptyList()
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
            emptyList()
        }
    }
}
