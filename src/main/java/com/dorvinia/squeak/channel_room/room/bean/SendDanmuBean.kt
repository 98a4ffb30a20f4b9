package com.dorvinia.squeak.channel_room.room.bean

/**
 * A danmaku the user sent in the room: its text and when it was sent, which the room shows as the user's own.
 */
class SendDanmuBean(val text: String, val timestamp: Long)
