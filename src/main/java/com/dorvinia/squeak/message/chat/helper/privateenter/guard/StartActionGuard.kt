/*
 * Wraps the start action in a state that refuses the terminal events cancel, success and fail and
 * allows all others. This includes the executing event, which the executing guard also accepts.
 */
package com.dorvinia.squeak.message.chat.helper.privateenter.guard

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.message.chat.helper.chatprivate_enter_task.event.ChatPrivateEnterTaskEvent
import com.dorvinia.squeak.message.chat.helper.privateenter.action.PrivateEnterStartAction
import com.dorvinia.squeak.message.chat.helper.privateenter.check.PrivateEnterEventChecker

class StartActionGuard(action: PrivateEnterStartAction) : ZYState<ChatPrivateEnterTaskEvent>(action) {

    override fun canTransition(event: ChatPrivateEnterTaskEvent): Boolean {
        return !PrivateEnterEventChecker.isTerminal(event)
    }

}
