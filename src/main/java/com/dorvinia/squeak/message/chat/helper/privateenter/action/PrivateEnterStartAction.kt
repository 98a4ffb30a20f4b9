/*
 * At the start of private entry, asks the loading view to refresh its UI from its current state.
 */
package com.dorvinia.squeak.message.chat.helper.privateenter.action

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction
import com.dorvinia.squeak.message.chat.helper.privateenter.ChatPrivateEnterTaskInfo

class PrivateEnterStartAction(val task: ChatPrivateEnterTaskInfo) : ZYAction {
    override fun run() {
        task.loadingView.updateUIByState()
    }
}
