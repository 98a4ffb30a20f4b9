/*
 * Wraps the retry no-op action in a state whose check is the inverse of the complete guard's. It
 * allows a transition only on the executing event and refuses every other event, the terminal ones
 * included.
 */
package com.dorvinia.squeak.message.chat.helper.privateenter.guard

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.message.chat.helper.chatprivate_enter_task.event.ChatPrivateEnterTaskEvent
import com.dorvinia.squeak.message.chat.helper.privateenter.action.RetryNoopAction

class ExecutingStateGuard(action: RetryNoopAction) : ZYState<ChatPrivateEnterTaskEvent>(action) {

    override fun canTransition(event: ChatPrivateEnterTaskEvent): Boolean {
        return event == ChatPrivateEnterTaskEvent.ChatPrivateEnterExecutingEvent
    }

}
