/*
 * Shows the permission-denied UI for a private chat entry when the state machine runs it. The view
 * model's denied mode picks one of two layouts.
 */
package com.dorvinia.squeak.message.chat.helper.privateenter.action

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction
import com.dorvinia.squeak.common.base.utils.kt.extention.asString
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import com.dorvinia.squeak.common.base.view.zyloading.LoadingStates
import com.dorvinia.squeak.common.base.view.zyloading.ZYLoadingLayout
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.helper.privateenter.ChatPrivateEnterTaskInfo

class PermissionDeniedAction(val task: ChatPrivateEnterTaskInfo) : ZYAction {
    override fun run() {
        // Mode 1 shows the full denied layout with a no-data image and the permission-denied
        // message; any other mode hands off to the loading view's own denied handling.
        if (task.viewModel.getPermissionDeniedMode() == 1) {
            task.userDeniedLayout.visible()
            val emptyLayout: ZYLoadingLayout = task.userDeniedContentLayout
            emptyLayout.updateEmpty(
                LoadingStates.EmptyStateConfig(
                    R.drawable.common_loading_status_no_data,
                    R.string.message_chat_permission_denied.asString()
                )
            )
            emptyLayout.showEmpty()
        } else {
            // The input view is hidden here; the complete action enables it.
            task.loadingView.onPermissionDenied()
            // Only this branch hides the input view; in mode 1 the input view is left untouched.
            task.inputView.gone()
        }
    }
}
