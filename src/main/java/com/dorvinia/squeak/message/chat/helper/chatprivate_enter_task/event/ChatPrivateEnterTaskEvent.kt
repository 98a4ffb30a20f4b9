package com.dorvinia.squeak.message.chat.helper.chatprivate_enter_task.event

/**
 * The steps of entering a private chat (ChatPrivateEnterManager's state machine).
 */
enum class ChatPrivateEnterTaskEvent {
    ChatPrivateEnterInitEvent,
    ChatPrivateEnterExecutingEvent,
    ChatPrivateEnterSuccessEvent,
    ChatPrivateEnterFailEvent,
    ChatPrivateEnterCancelEvent
}
