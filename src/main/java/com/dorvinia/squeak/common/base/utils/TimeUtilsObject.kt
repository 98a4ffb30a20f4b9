package com.dorvinia.squeak.common.base.utils

/**
 * The time texts that lists and chats show, under the names their callers use (TimeUtils.formatTime, ...),
 * each made by one of the formatters of TimeUtils.kt: a notification or post time as "time ago", a chat
 * time as today's HH:mm, "昨天 HH:mm" or the full date and minute.
 */
object TimeUtils {

    fun formatTime(timeStamp: Long): String = formatTimeAgo(timeStamp) ?: ""

    fun formatMessageTime(timeStamp: Long?): String = timeStamp?.let { formatTimeAgo(it) } ?: ""

    fun formatChatTime(timeStamp: Long?): String = formatRelativeDate(timeStamp)

    fun formatChatTipsTime(timeStamp: Long?): String = formatRelativeDate(timeStamp)

    fun formatChatItemTime(timeStamp: Long): String = formatRelativeDate(timeStamp)
}
