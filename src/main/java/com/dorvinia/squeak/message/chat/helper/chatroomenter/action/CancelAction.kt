/*
 * On cancel, stops the loading view but leaves the input box untouched, unlike the fail action,
 * which refreshes it.
 */
package com.dorvinia.squeak.message.chat.helper.chatroomenter.action

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction
import com.dorvinia.squeak.message.chat.helper.chatroomenter.TaskInfo

class CancelAction(val task: TaskInfo) : ZYAction {
    override fun run() {
                task.loadingView.stopLoading()
    }

}
