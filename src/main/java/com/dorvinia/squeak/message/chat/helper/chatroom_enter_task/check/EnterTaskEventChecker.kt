/*
 * Tells whether a chatroom enter task event ends the task, treating cancel, success and fail as
 * terminal.
 */
package com.dorvinia.squeak.message.chat.helper.chatroom_enter_task.check

import com.dorvinia.squeak.message.chat.helper.chatroom_enter_task.event.ChatroomEnterTaskEvent

object EnterTaskEventChecker {
    /** The one instance, for callers that reach it as .instance. */
    val instance: EnterTaskEventChecker get() = this

    fun isTerminalEvent(e: ChatroomEnterTaskEvent): Boolean {
        // Compares with == against the three events; every other event yields false.
        return e == ChatroomEnterTaskEvent.ChatroomEnterCancelEvent ||
                e == ChatroomEnterTaskEvent.ChatroomEnterSuccessEvent ||
                e == ChatroomEnterTaskEvent.ChatroomEnterFailEvent
    }
}
