/*
 * Defines the three events that end a private entry attempt, cancel, success and fail, so that
 * three of the guards share one test for "terminal".
 */
package com.dorvinia.squeak.message.chat.helper.privateenter.check

import com.dorvinia.squeak.message.chat.helper.chatprivate_enter_task.event.ChatPrivateEnterTaskEvent

internal object PrivateEnterEventChecker {

    fun isTerminal(event: ChatPrivateEnterTaskEvent): Boolean {
        return event == ChatPrivateEnterTaskEvent.ChatPrivateEnterCancelEvent
                || event == ChatPrivateEnterTaskEvent.ChatPrivateEnterSuccessEvent
                || event == ChatPrivateEnterTaskEvent.ChatPrivateEnterFailEvent
    }
}
