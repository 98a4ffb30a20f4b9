/*
 * Wraps the retry idle action in a state. Despite the name, its check rejects the terminal events
 * and allows all others, the same as the start and permission-denied guards.
 */
package com.dorvinia.squeak.message.chat.helper.privateenter.guard

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.message.chat.helper.chatprivate_enter_task.event.ChatPrivateEnterTaskEvent
import com.dorvinia.squeak.message.chat.helper.privateenter.action.RetryIdleAction
import com.dorvinia.squeak.message.chat.helper.privateenter.check.PrivateEnterEventChecker

class TerminalStateGuard(action: RetryIdleAction) : ZYState<ChatPrivateEnterTaskEvent>(action) {

    override fun canTransition(event: ChatPrivateEnterTaskEvent): Boolean {
        return !PrivateEnterEventChecker.isTerminal(event)
    }

}
