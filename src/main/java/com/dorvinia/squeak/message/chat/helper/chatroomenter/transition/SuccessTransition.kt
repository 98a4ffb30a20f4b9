/*
 * Success state: canTransition returns false for events EnterTaskEventChecker reports as terminal
 * and true for every other event. Its action is the idle cancel action, which is built without
 * task data.
 */
package com.dorvinia.squeak.message.chat.helper.chatroomenter.transition

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.message.chat.helper.chatroom_enter_task.event.ChatroomEnterTaskEvent
import com.dorvinia.squeak.message.chat.helper.chatroomenter.action.CancelIdleAction
import com.dorvinia.squeak.message.chat.helper.chatroom_enter_task.check.EnterTaskEventChecker

class SuccessTransition(action: CancelIdleAction) : ZYState<ChatroomEnterTaskEvent>(action) {
    override fun canTransition(event: ChatroomEnterTaskEvent): Boolean {

        // Terminal events are refused through the same checker the cancel and fail states use.
        if (EnterTaskEventChecker.instance.isTerminalEvent(event)) {
            return false
        }
        return true
    }
}
