package com.dorvinia.squeak.channel_forum.forum.bean

import com.dorvinia.squeak.common.base.bean.MultiEntity

/**
 * The placeholder item of a forum channel with no posts (ForumEmptyItemDelegate shows it).
 */
class ForumEmptyPostBean : MultiEntity
