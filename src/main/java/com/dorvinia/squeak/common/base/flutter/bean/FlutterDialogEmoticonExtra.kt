package com.dorvinia.squeak.common.base.flutter.bean

/** JSON extra of DialogManager.TYPE_EMOTICON: which emoticon (index) of the post's emoticons to show the members of. */
data class FlutterDialogEmoticonExtra(
        val index: Int = 0,
        val guildId: String = "",
        val channelId: String = "",
        val postId: String = "",
        val postEmoticons: Any? = null
)
