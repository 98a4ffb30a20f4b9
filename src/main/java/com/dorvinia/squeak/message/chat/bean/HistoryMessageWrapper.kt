package com.dorvinia.squeak.message.chat.bean

import com.zentezo.im5.sdk.message.IMessage

/**
 * A page of history messages as the chat view models post it: the messages (sorted), whether the history has
 * no more, and whether the receiver should drop the ones it already shows.
 */
class HistoryMessageWrapper(
    val messageList: ArrayList<IMessage>,
    val isEnd: Boolean = false,
    val needFilter: Boolean = true
)
