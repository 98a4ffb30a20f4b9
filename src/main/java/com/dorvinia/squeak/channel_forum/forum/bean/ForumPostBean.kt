package com.dorvinia.squeak.channel_forum.forum.bean

import com.dorvinia.squeak.common.base.bean.ForumMedia
import com.dorvinia.squeak.common.base.bean.MultiEntity
import com.dorvinia.squeak.common.base.bean.PostEmoticons
import com.dorvinia.squeak.common.base.comment.PostDao
import com.dorvinia.squeak.common.base.utils.GsonUtil
import fm.zhiya.forum.protocol.bean.PostObject
import fm.zhiya.guild.protocol.bean.GuildObject
import fm.zhiya.guild.protocol.bean.GuildSimpleUser

/**
 * One post of a forum channel's list: made from the server's post with its emoticons, author and guild, or
 * from the stored row of a post that is sending, failed or was cached (its author is the stored user JSON); its
 * pictures and videos from either one's media JSON.
 */
class ForumPostBean(
    val postId: String,
    val localId: String,
    val guildId: String,
    val channelId: String,
    val title: String,
    val content: String,
    val sendStatus: Int,
    var userInfo: GuildSimpleUser?,
    var postEmoticons: List<PostEmoticons>?,
    val guildObject: GuildObject? = null,
    val mediaList: List<ForumMedia>? = null
) : MultiEntity {

    constructor(post: PostObject, postEmoticons: List<PostEmoticons>, user: GuildSimpleUser?, guildObject: GuildObject?) :
            this(post.postId, "", post.guildId, post.forumId, post.title, post.content, PostDao.STATUS_DEFAULT, user, postEmoticons, guildObject,
                    ForumMedia.extDecodeMediaList(post.mediaList))

    constructor(post: PostDao) :
            this(post.getPostId(), post.getLocalId(), post.getGuildId(), post.getChannelId(), post.getTitle(), post.getContent(),
                    post.getSendStatus(), parseUser(post.getUserData()), null, null, ForumMedia.extDecodeMediaList(post.getMedias()))

    /** A post counts as sent while its stored status is the default one (PostDao.isSent). */
    val isSendSuccessful: Boolean
        get() = sendStatus == PostDao.STATUS_DEFAULT

    companion object {
        private fun parseUser(json: String): GuildSimpleUser? {
            if (json.isEmpty()) return null
            return try {
                GsonUtil.fromJson(json, GuildSimpleUser::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }
}
