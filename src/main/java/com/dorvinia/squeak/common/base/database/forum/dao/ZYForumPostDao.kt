package com.dorvinia.squeak.common.base.database.forum.dao

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.ForumMedia
import com.dorvinia.squeak.common.base.comment.PostDao
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.WhereBuilder

/**
 * The forum posts kept on the device (PostDao rows). A post being sent is found by its local id
 * (isPost true), an edited or server post by its server id (isPost false). Send states: 0 sending,
 * 1 stored from the server, 2 failed. The server's posts of a channel are a cache that each fresh
 * list replaces (deleteAll); the posts being sent or failed stay until they are sent or deleted.
 */
object ZYForumPostDao {
    private const val TAG = "ZYForumPostDao"
    private const val STATE_FROM_SERVER = 1

    private val dbHelper by lazy { ZyLiteOrmHelper.getInstance() }

    private fun idColumn(isPost: Boolean) = if (isPost) PostDao.LOCAL_ID else PostDao.POST_ID

    fun queryPost(isPost: Boolean, postId: String): PostDao? {
        if (postId.isEmpty()) return null
        return try {
            dbHelper.query(QueryBuilder(PostDao::class.java).whereEquals(idColumn(isPost), postId))?.firstOrNull()
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
            null
        }
    }

    /** Stores a post; a post already stored under the same id is replaced. */
    fun savePost(isPost: Boolean, post: PostDao) {
        val id = if (isPost) post.getLocalId() else post.getPostId()
        try {
            queryPost(isPost, id)?.let { post.setRowId(it.getRowId()) }
            dbHelper.save(post)
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
        }
    }

    fun updatePost(post: PostDao) {
        try {
            dbHelper.save(post)
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
        }
    }

    fun updatePostState(isPost: Boolean, activityId: String, state: Int) {
        queryPost(isPost, activityId)?.let {
            it.setSendStatus(state)
            updatePost(it)
        }
    }

    fun queryMediaList(isPost: Boolean, postId: String): List<ForumMedia>? {
        return ForumMedia.extDecodeMediaList(queryPost(isPost, postId)?.getMedias())
    }

    fun updateMediaList(isPost: Boolean, postId: String, list: List<ForumMedia>?) {
        queryPost(isPost, postId)?.let {
            it.setMedias(if (list == null) "" else GsonUtil.toJson(list))
            updatePost(it)
        }
    }

    fun deletePost(post: PostDao) {
        try {
            dbHelper.delete(post)
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
        }
    }

    fun deletePost(postId: String, isPost: Boolean) {
        if (postId.isEmpty()) return
        try {
            dbHelper.delete(WhereBuilder(PostDao::class.java).equals(idColumn(isPost), postId))
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
        }
    }

    /** Deletes the channel's cached server posts; posts being sent or failed are kept. */
    fun deleteAll(guildId: String, channelId: String) {
        try {
            dbHelper.delete(
                WhereBuilder(PostDao::class.java).equals(PostDao.GUILD_ID, guildId)
                    .andEquals(PostDao.CHANNEL_ID, channelId)
                    .andEquals(PostDao.SEND_STATUS, STATE_FROM_SERVER)
            )
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
        }
    }

    /** The channel's posts being sent or failed, newest first. */
    fun querySendingOrErrorPost(guildId: String, channelId: String): List<PostDao> {
        return queryChannel(guildId, channelId, false)
    }

    /** The channel's posts stored from the server, newest first. */
    fun queryAllSuccessfulPost(guildId: String, channelId: String): List<PostDao> {
        return queryChannel(guildId, channelId, true)
    }

    private fun queryChannel(guildId: String, channelId: String, fromServer: Boolean): List<PostDao> {
        return try {
            val builder = QueryBuilder(PostDao::class.java)
                .whereEquals(PostDao.GUILD_ID, guildId)
                .whereAppendAnd()
                .whereEquals(PostDao.CHANNEL_ID, channelId)
                .whereAppendAnd()
            if (fromServer) {
                builder.whereEquals(PostDao.SEND_STATUS, STATE_FROM_SERVER)
            } else {
                builder.whereNoEquals(PostDao.SEND_STATUS, STATE_FROM_SERVER)
            }
            dbHelper.query(builder.appendOrderDescBy(PostDao.CREATE_TIME)) ?: emptyList()
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
            emptyList()
        }
    }
}
