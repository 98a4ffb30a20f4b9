package com.dorvinia.squeak.common.base.database.forum.dao

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.ForumMedia
import com.dorvinia.squeak.common.base.comment.CommentRecord
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.assit.QueryBuilder

/**
 * The forum comments being sent, as the upload service keeps them (CommentRecord rows, by the comment's
 * local id): read one, set its send state (CommentRecord.VALUE_*: 2 failed), and read or rewrite its media
 * list (kept as JSON in the medias column) when a video has been compressed.
 */
object ZYCommentPostDao {
    private const val TAG = "ZYCommentPostDao"

    private val dbHelper by lazy { ZyLiteOrmHelper.getInstance() }

    fun queryComment(id: String): CommentRecord? {
        return try {
            dbHelper.query(QueryBuilder(CommentRecord::class.java).whereEquals(CommentRecord.COMMENT_ID_COLUMN, id))?.firstOrNull()
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
            null
        }
    }

    /** Stores a comment being sent; one already stored under the same local id is replaced. */
    fun saveComment(comment: CommentRecord) {
        try {
            queryComment(comment.commentId)?.let { comment.id = it.id }
            dbHelper.save(comment)
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
        }
    }

    fun updateCommentState(postId: String, state: Int) {
        queryComment(postId)?.let {
            it.sendStatus = state
            dbHelper.save(it)
        }
    }

    fun queryMediaList(postId: String): List<ForumMedia>? {
        return ForumMedia.extDecodeMediaList(queryComment(postId)?.medias)
    }

    fun updateMediaList(postId: String, list: List<ForumMedia>?) {
        queryComment(postId)?.let {
            it.medias = if (list == null) "" else GsonUtil.toJson(list)
            dbHelper.save(it)
        }
    }

    /** The comments of one post still kept locally (being sent or failed), oldest first. */
    fun queryCommentList(postId: String): List<CommentRecord>? {
        return try {
            dbHelper.query(QueryBuilder(CommentRecord::class.java).whereEquals(CommentRecord.POST_ID_COLUMN, postId)
                    .orderBy(CommentRecord.CREATE_TIME_COLUMN))
        } catch (e: Exception) {
            Logz.tag(TAG).e(e)
            null
        }
    }

    /** Drops the local record of a comment (by its local id), e.g. when the user deletes a failed one. */
    fun deleteComment(id: String) {
        queryComment(id)?.let {
            dbHelper.delete(it)
        }
    }
}
