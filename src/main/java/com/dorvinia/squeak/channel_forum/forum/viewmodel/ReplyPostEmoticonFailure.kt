/*
 * Failure handler for replying to a post with an emoticon. It shows the reply-failed toast.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast

/**
 * 回复表情失败
 */
object ReplyPostEmoticonFailure : (Exception?) -> Unit {
    /**
     * The exception is ignored, even when null, so every failure shows the same message.
     */
    override fun invoke(exception: Exception?) {
        getString(R.string.forum_post_reply_fail).showToast()
    }
}
