/*
 * Begins entry by requesting the channel's info and member list for the guild and channel. It then
 * starts the loading view and disables the input box until a later action changes them.
 */
package com.dorvinia.squeak.message.chat.helper.chatroomenter.action

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction
import com.dorvinia.squeak.message.chat.helper.chatroomenter.TaskInfo

class ExecutingAction(val task: TaskInfo) : ZYAction {
    override fun run() {
        task.iMNetViewModel.requestChannelInfo(task.guildId, task.channelId)
        task.iMNetViewModel.requestChannelMembers(task.guildId, task.channelId)
        task.loadingView.startLoading()
        task.inputView.setEnabled(false)
    }

}
