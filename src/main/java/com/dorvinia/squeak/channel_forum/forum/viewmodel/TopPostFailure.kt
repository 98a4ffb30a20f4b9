/*
 * Failure handler for pinning or unpinning a post. It picks its toast from the same type value
 * that TopPostRequest takes.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast

/**
 * 置顶失败
 */
class TopPostFailure(private val type: Int) : (Exception?) -> Unit {
    override fun invoke(exception: Exception?) {
        // Only type 1 counts as a pin. Any other value, such as 0 or -1, shows the cancel-pin
        // message.
        if (type == 1) {
            getString(R.string.forum_post_top_post_fail).showToast()
        } else {
            getString(R.string.forum_post_cancel_top_post_fail).showToast()
        }
    }
}
