/*
 * Immutable value holding a post ID, an emoticon ID, the emoticon string and a match flag.
 */
package com.dorvinia.squeak.channel_forum.forum.bean

data class ForumEmoticonResultBean(val postId: String,
                                     val emoticonId: String,
                                     val emoticon: String,
                                     val isMatched: Boolean)
