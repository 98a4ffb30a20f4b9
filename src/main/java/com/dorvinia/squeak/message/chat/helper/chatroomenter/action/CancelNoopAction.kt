package com.dorvinia.squeak.message.chat.helper.chatroomenter.action

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction

/**
 * The init state's action: entering the chat room has only begun, nothing to show yet.
 */
class CancelNoopAction : ZYAction {
    override fun run() {
    }
}
