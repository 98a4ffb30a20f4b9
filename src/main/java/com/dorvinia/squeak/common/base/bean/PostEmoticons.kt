package com.dorvinia.squeak.common.base.bean

/**
 * One emoticon reaction shown under a forum post: the emoticon, how many replied with it, and whether the
 * signed-in user is one of them.
 */
data class PostEmoticons(
    var emoticon: String = "",
    var emoticonId: String = "",
    var count: Int = 0,
    var isUserEmoticon: Boolean = false
)
