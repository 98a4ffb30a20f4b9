/*
 * Sets the chat screen for the guild-delete tip. It hides the right-side view, starts the loader,
 * shows the permission-denied layout with that tip and blocks long clicks on avatars and messages.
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

class GuildUnExistRoomReadUnSendAction(override val containerView: View?) : ZYAction, LayoutContainer {
    override fun run() {
        if_right.gone()
        // Unlike the other actions that hide the right-side view, this one starts the loader
        // instead of hiding and stopping it.
        slv_loading.startLoading()
        layout_permission_denied.showWithCallback {
            ibv_chat.gone()
        }
        with(tv_lock_tip) {
            text = ResUtil.getString(R.string.message_text_channel_guild_delete)
        }
        ChatItemOperationHelper.updateLevel(ChatItemOperationHelper.LEVEL.UNABLE_LONG_CLICK_AVATAR_AND_MESSAGE)
    }
}
