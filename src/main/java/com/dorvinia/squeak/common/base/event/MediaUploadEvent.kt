package com.dorvinia.squeak.common.base.event

/**
 * Asks the upload service to upload the cached media of one post or comment and then send it.
 * contentId is the key the media caches and the stored post or comment are kept under.
 */
class MediaUploadEvent(
    private val guildId: String,
    private val channelId: String,
    private val postId: String,
    private val contentId: String,
    private val commentFlag: Boolean = false
) {
    fun guildId(): String = guildId

    fun channelId(): String = channelId

    fun postId(): String = postId

    fun contentId(): String = contentId

    fun isCommentFlag(): Boolean = commentFlag
}
