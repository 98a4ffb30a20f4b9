package com.dorvinia.squeak.common.base.flutter.forum.bean

/**
 * Sent by Flutter after joining a guild from a channel page.
 */
class ForumJoinGuildInfo(val channelId: String = "")
