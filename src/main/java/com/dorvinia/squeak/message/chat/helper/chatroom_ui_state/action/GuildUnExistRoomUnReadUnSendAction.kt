/*
 * Puts the chat room screen into its locked state when the guild room no longer exists. It hides
 * the right icon, stops and hides loading, and shows the permission-denied layout with the
 * guild-deleted tip. It also sets the long-press downgrade level so that avatars and messages
 * cannot be long-pressed.
 */
package com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.action

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction
import com.dorvinia.squeak.common.base.utils.kt.extention.hideView
import com.dorvinia.squeak.common.base.utils.kt.extention.showViewThen
import com.dorvinia.squeak.common.base.view.input.InputBoxView
import com.dorvinia.squeak.common.base.view.shelfloading.ZYShelfLoadingView
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.helper.ChatItemOperationHelper
import kotlinx.android.extensions.LayoutContainer

class GuildUnExistRoomUnReadUnSendAction(override val containerView: View?) : ZYAction, LayoutContainer {

    override fun run() {
        containerView!!.findViewById<IconFontTextView>(R.id.if_right).hideView()// 隐藏右侧
        // Loading is stopped and then hidden here, whereas the existing-room state calls
        // finishLoading.
        containerView!!.findViewById<ZYShelfLoadingView>(R.id.slv_loading).stopLoading()
        containerView!!.findViewById<ZYShelfLoadingView>(R.id.slv_loading).hideLoading()
        // The input box is hidden from inside the block given to showViewThen, so its removal is
        // tied to showing the denied layout rather than done as a separate step.
        containerView!!.findViewById<ConstraintLayout>(R.id.layout_permission_denied).showViewThen {
            containerView!!.findViewById<InputBoxView>(R.id.ibv_chat).hideView()//输入框不展示
        }
        containerView!!.findViewById<TextView>(R.id.tv_lock_tip).text = ResUtil.getString(R.string.message_text_channel_guild_delete)
        //业务层面修改公会长按弹窗操作等级
        ChatItemOperationHelper.setDowngradeLevel(ChatItemOperationHelper.LEVEL.UNABLE_LONG_CLICK_AVATAR_AND_MESSAGE)
    }
}
