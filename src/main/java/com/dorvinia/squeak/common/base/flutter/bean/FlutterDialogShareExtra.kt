package com.dorvinia.squeak.common.base.flutter.bean

/** JSON extra of DialogManager.TYPE_SHARE_POST: the post to share. */
data class FlutterDialogShareExtra(
        val guildId: String? = null,
        val channelId: String? = null,
        val postId: String? = null
)
