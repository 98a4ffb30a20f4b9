package com.dorvinia.squeak.message.chat.helper.chatroomenter.action

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction

/**
 * The success state's action: the room is entered, nothing is left to cancel or show.
 */
class CancelIdleAction : ZYAction {
    override fun run() {
    }
}
