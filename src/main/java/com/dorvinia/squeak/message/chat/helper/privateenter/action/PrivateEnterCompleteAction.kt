/*
 * On entry completion, marks the view model complete and requests chat data and target info for
 * the same target id. It then updates the loading view and re-enables input.
 */
package com.dorvinia.squeak.message.chat.helper.privateenter.action

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction
import com.dorvinia.squeak.message.chat.helper.privateenter.ChatPrivateEnterTaskInfo

class PrivateEnterCompleteAction(val task: ChatPrivateEnterTaskInfo) : ZYAction {
    override fun run() {
        task.viewModel.onEnterComplete()
        task.viewModel.requestChatData(task.targetId)
        task.viewModel.requestTargetInfo(task.targetId)
        task.loadingView.onEnterComplete()
        task.inputView.setEnabled(true)
    }
}
