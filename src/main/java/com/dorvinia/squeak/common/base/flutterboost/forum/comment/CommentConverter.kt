/*
 * Builds the ForumChannelComment objects that Flutter displays, either from a stored upload
 * request by looking up its row in ZYCommentPostDao, or directly from a CommentRecord. Both paths
 * copy the same fields, decode the serialized media and @ lists, and set the author to the current
 * session user. Both also set sendState from whether MediaCacheManager still has upload tasks for
 * the comment's id: 0 while tasks remain, otherwise 2.
 */
package com.dorvinia.squeak.common.base.flutterboost.forum.comment

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.common.base.bean.ForumMedia
import com.dorvinia.squeak.common.base.database.forum.dao.ZYCommentPostDao
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelAt
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumChannelComment
import com.dorvinia.squeak.common.base.flutter.forum.bean.ForumUploadCommentReq
import com.dorvinia.squeak.common.base.manager.forum.MediaCacheManager
import com.dorvinia.squeak.common.base.comment.CommentRecord
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper

object CommentConverter {
    /**
     * 将存得数据转成Flutter所需要的评论数据
     */
    fun fromUploadRequest(comment: ForumUploadCommentReq): ForumChannelComment {
        BlockTracer2.enter(63131)
        val channelComment = ForumChannelComment()
        // If no stored row matches localId, the whole block is skipped and a ForumChannelComment
        // with only default values is returned.
        ZYCommentPostDao.queryComment(comment.localId)?.run {
            // Inside apply, this@run is needed to read the stored row, because these names also
            // exist on channelComment.
            channelComment.apply {
                guildId = this@run.guildId
                channelId = this@run.channelId
                postId = this@run.postId

                content = this@run.content
                sourceList = this@run.sourceList
                localId = this@run.commentId
            }

            channelComment.mediaList = ForumMedia.extDecodeMediaList(this@run.medias)
            channelComment.atList = ForumChannelAt.extDecodeList(this@run.atList)

            // The author is the current session user, not a value read from the stored row.
            channelComment.userId = ZySessionDbHelper.getSession().sessionUid.toString()
            // The task check uses the request's localId, the same key used for the lookup.
            channelComment.sendState = if (MediaCacheManager.instance.checkHasUploadTaskList(comment.localId)) {
                0
            } else {
                2
            }

            // Outside apply, the unqualified type resolves to the stored row's type.
            channelComment.type = type
        }
        BlockTracer2.exit(63131)
        return channelComment
    }

    /**
     * 将存得数据转成Flutter所需要的评论数据
     */
    fun fromRecord(item: CommentRecord): ForumChannelComment {
        BlockTracer2.enter(63130)
        // Unlike fromUploadRequest, there is no database lookup, so every field comes straight
        // from the record.
        val comment = ForumChannelComment()
        comment.apply {
            guildId = item.guildId
            channelId = item.channelId
            postId = item.postId

            content = item.content
            sourceList = item.sourceList
            localId = item.commentId
        }
        comment.mediaList = ForumMedia.extDecodeMediaList(item.medias)
        comment.atList = ForumChannelAt.extDecodeList(item.atList)

        comment.userId = ZySessionDbHelper.getSession().sessionUid.toString()
        // Keyed by commentId, which is also copied into localId above, so both converters check
        // the same id.
        comment.sendState = if (MediaCacheManager.instance.checkHasUploadTaskList(item.commentId)) {
            0
        } else {
            2
        }

        comment.type = item.type
        BlockTracer2.exit(63130)
        return comment
    }
}
