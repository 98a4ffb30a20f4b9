/*
 * Init state: canTransition returns true only for the executing event. Success, fail, cancel and a
 * repeated init all return false.
 */
package com.dorvinia.squeak.message.chat.helper.chatroomenter.transition

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.message.chat.helper.chatroom_enter_task.event.ChatroomEnterTaskEvent
import com.dorvinia.squeak.message.chat.helper.chatroomenter.action.CancelNoopAction

class InitTransition(action: CancelNoopAction) : ZYState<ChatroomEnterTaskEvent>(action) {
    override fun canTransition(event: ChatroomEnterTaskEvent): Boolean {

        // For example, cancel sent straight after init is refused here, because only executing is
        // let through.
        if (event == ChatroomEnterTaskEvent.ChatroomEnterExecutingEvent) {
            return true
        }
        return false
    }
}
