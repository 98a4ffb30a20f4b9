/*
 * Executing state: canTransition returns false only for another executing event and true for every
 * other event, so executing cannot be accepted twice in a row.
 */
package com.dorvinia.squeak.message.chat.helper.chatroomenter.transition

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.message.chat.helper.chatroom_enter_task.event.ChatroomEnterTaskEvent
import com.dorvinia.squeak.message.chat.helper.chatroomenter.action.ExecutingAction

class ExecutingTransition(action: ExecutingAction) : ZYState<ChatroomEnterTaskEvent>(action) {
    override fun canTransition(event: ChatroomEnterTaskEvent): Boolean {

        // For example, executing followed by executing gives false, while executing followed by
        // fail or cancel gives true.
        if (event == ChatroomEnterTaskEvent.ChatroomEnterExecutingEvent) {
            return false
        }
        return true
    }
}
