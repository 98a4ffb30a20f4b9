package com.dorvinia.squeak.channel_forum.forum.bean

import com.dorvinia.squeak.common.base.bean.MultiEntity

/**
 * The footer item at the end of a forum channel's post list: there are no more posts to load.
 */
class ForumNoMorePostBean : MultiEntity
