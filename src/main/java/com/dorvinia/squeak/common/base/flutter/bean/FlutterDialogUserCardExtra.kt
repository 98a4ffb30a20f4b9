package com.dorvinia.squeak.common.base.flutter.bean

/** JSON extra of DialogManager.TYPE_USER_CARD: the user whose card is shown, in which guild / channel. */
data class FlutterDialogUserCardExtra(
        val userId: String = "0",
        val guildId: String = "",
        val channelId: String? = null
)
