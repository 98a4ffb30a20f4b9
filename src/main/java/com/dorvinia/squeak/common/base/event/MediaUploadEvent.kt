package com.dorvinia.squeak.common.base.event

import com.dorvinia.squeak.common.base.bean.ForumMedia

/**
 * Asks the upload service to upload the cached media of one post or comment and then send it.
 * id (contentId) is the key the media caches and the stored post or comment are kept under;
 * ownedPostId is the post a comment is on (empty for a post); isActive marks an edit of content
 * already on the server; media is the content's media list.
 */
class MediaUploadEvent(
    val id: String,
    val guildId: String,
    val channelId: String,
    val ownedPostId: String = "",
    val isActive: Boolean = false,
    val media: List<ForumMedia>? = null
) {
    fun guildId(): String = guildId

    fun channelId(): String = channelId

    /** The post itself, or the post a comment is on. */
    fun postId(): String = if (ownedPostId.isNotEmpty()) ownedPostId else id

    fun contentId(): String = id

    fun isCommentFlag(): Boolean = ownedPostId.isNotEmpty()
}
