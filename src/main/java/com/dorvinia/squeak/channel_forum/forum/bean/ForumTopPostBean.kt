package com.dorvinia.squeak.channel_forum.forum.bean

import com.dorvinia.squeak.common.base.bean.ForumMedia
import com.dorvinia.squeak.common.base.comment.TopPostDao
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.google.gson.reflect.TypeToken
import fm.zhiya.forum.protocol.bean.PostObject

/**
 * One pinned post in the header of a forum channel: made from the server's post, or from the cached row when
 * the list comes from the database (the cache keeps no media, so mediaList is then null).
 */
class ForumTopPostBean(
    val postId: String,
    val guildId: String,
    val title: String,
    val content: String,
    val mediaList: List<ForumMedia>?
) {

    constructor(post: PostObject) : this(post.postId, post.guildId, post.title, post.content, parseMedias(post.mediaList))

    constructor(topPost: TopPostDao) : this(topPost.postId, topPost.guildId, topPost.title, topPost.content, null)

    companion object {
        /** The post's media list is JSON; empty or unreadable JSON gives null. */
        @Suppress("UNCHECKED_CAST")
        private fun parseMedias(json: String?): List<ForumMedia>? {
            if (json.isNullOrEmpty()) return null
            return try {
                GsonUtil.fromJson(json, object : TypeToken<List<ForumMedia>>() {}.type) as? List<ForumMedia>
            } catch (e: Exception) {
                null
            }
        }
    }
}
