package com.dorvinia.squeak.channel_forum.forum.bean

/**
 * One post list result of ForumPostViewModel: the items to show (the top bean, posts, the empty
 * placeholder), how many real posts it holds, whether the server has no further page, and whether
 * the shown list is replaced (true) or added to (false).
 */
data class PostResultBean(
    val postList: List<Any>,
    val listSize: Int,
    val isLastPage: Boolean,
    val clearList: Boolean
)
