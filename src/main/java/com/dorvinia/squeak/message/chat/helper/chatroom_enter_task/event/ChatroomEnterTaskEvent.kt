package com.dorvinia.squeak.message.chat.helper.chatroom_enter_task.event

/**
 * The steps of entering a text channel's chat room (ChatroomEnterManager's state machine).
 */
enum class ChatroomEnterTaskEvent {
    ChatroomEnterInitEvent,
    ChatroomEnterExecutingEvent,
    ChatroomEnterSuccessEvent,
    ChatroomEnterFailEvent,
    ChatroomEnterCancelEvent
}
