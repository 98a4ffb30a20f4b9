/*
 * Wraps the complete action in a state that allows a transition on every event except the
 * executing event, the terminal ones included. The start, denied and terminal guards reject
 * terminal events instead.
 */
package com.dorvinia.squeak.message.chat.helper.privateenter.guard

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.message.chat.helper.chatprivate_enter_task.event.ChatPrivateEnterTaskEvent
import com.dorvinia.squeak.message.chat.helper.privateenter.action.PrivateEnterCompleteAction

class CompleteActionGuard(action: PrivateEnterCompleteAction) : ZYState<ChatPrivateEnterTaskEvent>(action) {

    override fun canTransition(event: ChatPrivateEnterTaskEvent): Boolean {
        return event != ChatPrivateEnterTaskEvent.ChatPrivateEnterExecutingEvent
    }

}
