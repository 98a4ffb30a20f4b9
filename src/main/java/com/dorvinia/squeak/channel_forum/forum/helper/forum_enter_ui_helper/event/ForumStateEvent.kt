package com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.event

/**
 * The events of the forum channel page's state machine (ForumStateManager): whether the guild
 * exists for the user, whether the channel can be read and posted in, or is forbidden, and the
 * channel enter step.
 */
enum class ForumStateEvent {
    GUILD_EXIST_READ_SEND,
    GUILD_EXIST_READ_UN_SEND,
    GUILD_EXIST_UN_READ_UN_SEND,
    GUILD_EXIST_FORBID,
    GUILD_UN_EXIST_READ_UN_SEND,
    GUILD_UN_EXIST_UN_READ_UN_SEND,
    GUILD_EXIST_CHANNEL_ENTER
}
