package com.dorvinia.squeak.message.chat.helper.privateenter.action

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction

/**
 * The success state's action: the entry is done and the complete action has already set up the page.
 */
class RetryIdleAction : ZYAction {
    override fun run() {
    }
}
