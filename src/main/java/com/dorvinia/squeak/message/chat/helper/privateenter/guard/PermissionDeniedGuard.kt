/*
 * Wraps the permission-denied action in a state that allows a transition on any event except
 * cancel, success and fail. Its check is identical to those of the start and terminal guards.
 */
package com.dorvinia.squeak.message.chat.helper.privateenter.guard

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.message.chat.helper.chatprivate_enter_task.event.ChatPrivateEnterTaskEvent
import com.dorvinia.squeak.message.chat.helper.privateenter.action.PermissionDeniedAction
import com.dorvinia.squeak.message.chat.helper.privateenter.check.PrivateEnterEventChecker

class PermissionDeniedGuard(action: PermissionDeniedAction) : ZYState<ChatPrivateEnterTaskEvent>(action) {

    override fun canTransition(event: ChatPrivateEnterTaskEvent): Boolean {
        return !PrivateEnterEventChecker.isTerminal(event)
    }

}
