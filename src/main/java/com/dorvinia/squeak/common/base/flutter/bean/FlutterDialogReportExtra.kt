package com.dorvinia.squeak.common.base.flutter.bean

/** JSON extra of DialogManager.TYPE_REPORT: the post (or its comment / reply) to report. */
data class FlutterDialogReportExtra(
        val guildId: String = "",
        val channelId: String = "",
        val postId: String = "",
        val userId: Long = 0L,
        val targetType: Int = 0,
        val commentId: String? = null,
        val replyId: String? = null
)
