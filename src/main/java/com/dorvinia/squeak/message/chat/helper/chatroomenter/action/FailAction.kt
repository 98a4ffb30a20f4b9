/*
 * On failure, switches the loading view to its failed display and refreshes the input box through
 * updateViewState, after the executing action had disabled it.
 */
package com.dorvinia.squeak.message.chat.helper.chatroomenter.action

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction
import com.dorvinia.squeak.common.base.utils.kt.extention.updateViewState
import com.dorvinia.squeak.message.chat.helper.chatroomenter.TaskInfo

class FailAction(val task: TaskInfo) : ZYAction {
    override fun run() {
                task.loadingView.showLoadFailed()
        task.inputView.updateViewState()
    }

}
