/*
 * Sets the chat screen for a denied channel. It hides the right-side view, then hides the loader
 * and stops it. It shows the permission-denied layout with the permission-denied tip and blocks
 * long clicks on avatars and messages.
 */
package com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.action

import android.view.View
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.showWithCallback
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.helper.ChatItemOperationHelper
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.message_fragment_chat.*

class GuildExistRoomUnReadUnSendAction(override val containerView: View?) : ZYAction, LayoutContainer {
    override fun run() {
        if_right.gone()
        slv_loading.hide()
        // The loader is hidden and its animation stopped as two separate calls, the same as in the
        // forbid action, while the send-denied action starts the loader instead.
        slv_loading.stopAnimation()
        layout_permission_denied.showWithCallback {
            ibv_chat.gone()
        }
        with(tv_lock_tip) {
            text = ResUtil.getString(R.string.message_text_channel_permission_denied)
        }
        ChatItemOperationHelper.updateLevel(ChatItemOperationHelper.LEVEL.UNABLE_LONG_CLICK_AVATAR_AND_MESSAGE)
    }
}
