package com.dorvinia.squeak.message.chat.helper.privateenter.action

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction

/**
 * The init state's action: entering the private chat has only begun, nothing to show yet.
 */
class RetryNoopAction : ZYAction {
    override fun run() {
    }
}
