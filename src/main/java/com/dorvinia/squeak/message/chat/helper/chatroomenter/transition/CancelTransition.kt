/*
 * Cancel state: canTransition returns false for any event EnterTaskEventChecker reports as
 * terminal and true for every other event.
 */
package com.dorvinia.squeak.message.chat.helper.chatroomenter.transition

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.message.chat.helper.chatroom_enter_task.event.ChatroomEnterTaskEvent
import com.dorvinia.squeak.message.chat.helper.chatroomenter.action.CancelAction
import com.dorvinia.squeak.message.chat.helper.chatroom_enter_task.check.EnterTaskEventChecker

class CancelTransition(action: CancelAction) : ZYState<ChatroomEnterTaskEvent>(action) {
    override fun canTransition(event: ChatroomEnterTaskEvent): Boolean {

        // Which events count as terminal is decided by the shared checker instance, not here, so
        // changing that list changes cancel, fail and success together.
        if (EnterTaskEventChecker.instance.isTerminalEvent(event)) {
            return false
        }
        return true
    }
}
