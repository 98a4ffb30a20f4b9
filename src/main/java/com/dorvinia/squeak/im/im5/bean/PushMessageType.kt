package com.dorvinia.squeak.im.im5.bean

/**
 * What a pushed IM message does to the chat: a new message, an edit of one already shown, or a message still
 * loading.
 */
enum class PushMessageType {
    NORMAL_MESSAGE,
    EDIT_MESSAGE,
    LOADING_MESSAGE
}
