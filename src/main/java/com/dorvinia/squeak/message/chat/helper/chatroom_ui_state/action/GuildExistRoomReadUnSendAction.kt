/*
 * Puts the chat screen into its send-denied state. The right-side view is shown and the loader is
 * started. The permission-denied layout shows the send-denied tip and hides the chat input through
 * its callback. Only avatar long clicks are blocked.
 */
package com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.action

import android.view.View
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.showWithCallback
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.helper.ChatItemOperationHelper
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.message_fragment_chat.*

class GuildExistRoomReadUnSendAction(override val containerView: View?) : ZYAction, LayoutContainer {
    override fun run() {
        if_right.visible()
        slv_loading.startLoading()
        layout_permission_denied.showWithCallback {
            ibv_chat.gone()
        }
        with(tv_lock_tip) {
            text = ResUtil.getString(R.string.message_text_channel_permission_send_denied)
        }
        // Unlike the forbid and unread actions, this level names only avatars, so this step does
        // not block long clicks on messages.
        ChatItemOperationHelper.updateLevel(ChatItemOperationHelper.LEVEL.UNABLE_LONG_CLICK_AVATAR)
    }
}
