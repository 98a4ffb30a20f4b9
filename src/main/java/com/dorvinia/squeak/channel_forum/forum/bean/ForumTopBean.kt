package com.dorvinia.squeak.channel_forum.forum.bean

import com.dorvinia.squeak.common.base.bean.MultiEntity

/**
 * The first item of a forum channel's post list: the welcome line with the channel name, the pinned posts, and
 * the sort switch (0 by publish time, 1 by reply), which is hidden when the channel has no posts.
 */
class ForumTopBean(
    val topPostList: List<ForumTopPostBean>?,
    val channelName: String,
    val isPostEmpty: Boolean,
    val sort: Int = 0
) : MultiEntity
