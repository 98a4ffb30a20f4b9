/*
 * Puts the chat room screen into its usable state when the guild room exists. It shows the right
 * icon, finishes the shelf loading view and hides the permission-denied layout. It then shows and
 * enables the chat input and sets the long-press downgrade level to nothing.
 */
package com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.action

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction
import com.dorvinia.squeak.common.base.utils.kt.extention.dismissView
import com.dorvinia.squeak.common.base.utils.kt.extention.showView
import com.dorvinia.squeak.common.base.view.input.InputBoxView
import com.dorvinia.squeak.common.base.view.shelfloading.ZYShelfLoadingView
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.helper.ChatItemOperationHelper
import kotlinx.android.extensions.LayoutContainer

/**
 * 设置子频道状态业务逻辑处理
 */
class GuildExistRoomAction(override val containerView: View?) : ZYAction, LayoutContainer {

    /**
     * Each view is looked up again from containerView on every call. A null containerView makes
     * the first !! throw before any view changes.
     */
    override fun run() {
        containerView!!.findViewById<IconFontTextView>(R.id.if_right).showView()
        containerView!!.findViewById<ZYShelfLoadingView>(R.id.slv_loading).finishLoading()
        containerView!!.findViewById<ConstraintLayout>(R.id.layout_permission_denied).dismissView()
        containerView!!.findViewById<InputBoxView>(R.id.ibv_chat).showView()
        containerView!!.findViewById<InputBoxView>(R.id.ibv_chat).setEnabled(true)
        //业务层面修改公会长按弹窗操作等级
        ChatItemOperationHelper.setDowngradeLevel(ChatItemOperationHelper.LEVEL.UNABLE_NOTHING)
    }
}
