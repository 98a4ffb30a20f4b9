package com.dorvinia.squeak.message.chat.bean

/**
 * The parse result of a forum post share link (ChatInnerResultBean reads it with Gson from the server's
 * parseData): whether the post still stands, its title, digest and poster, its counts, and its first media
 * (type, url or content, size) with the number of media it has.
 */
data class PostShareInnerLinkBean(
    val valid: Boolean = false,
    val postId: String? = null,
    val title: String? = null,
    val digest: String? = null,
    val posterName: String? = null,
    val posterPortrait: String? = null,
    val emojiCommentCount: Int = 0,
    val textCommentCount: Int = 0,
    val mediaType: String? = null,
    val mediaContent: String? = null,
    val mediaWidth: Int = 0,
    val mediaHeight: Int = 0,
    val mediaTotal: Int = 0
)
