/*
 * Error handler for post deletion that always shows one fixed failure toast.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.toast

/**
 * The exception is ignored, so any failure, null included, shows the same message.
 */
val DeletePostErrorHandler = { _: Exception? ->
    getString(R.string.forum_post_delete_fail).toast()
}
