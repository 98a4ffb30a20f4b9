package com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.event

/**
 * The events of the text channel room's UI state machine (RoomStateManager): whether the guild
 * exists for the user, and whether the room can be read and written in, or is forbidden.
 */
enum class RoomStateEvent {
    GUILD_EXIST_READ_SEND,
    GUILD_EXIST_READ_UN_SEND,
    GUILD_EXIST_UN_READ_UN_SEND,
    GUILD_EXIST_FORBID,
    GUILD_UN_EXIST_READ_UN_SEND,
    GUILD_UN_EXIST_UN_READ_UN_SEND
}
