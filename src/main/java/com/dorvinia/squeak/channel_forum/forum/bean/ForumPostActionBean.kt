/*
 * Immutable value that pairs a post id with integer action and status codes.
 */
package com.dorvinia.squeak.channel_forum.forum.bean

data class ForumPostActionBean(
    val postId: String,
    val action: Int,
    val status: Int
)
