/*
 * Defines the state registered under GUILD_EXIST_READ_SEND, which wraps a ForumPostVisibleAction
 * on the root view. Its transition check refuses only GUILD_EXIST_READ_SEND and allows all other
 * events.
 */
package com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.state

import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action.ForumPostVisibleAction
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.event.ForumStateEvent
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState

/**
 *
 * 有主频道
 * 可读
 * 可发
 * 正常展示发帖 UI
 */
class GuildExistReadSendState(action : ForumPostVisibleAction) : ZYState<ForumStateEvent>(action) {

    override fun canTransition(e: ForumStateEvent): Boolean  = accept(e)

    /**
     * 表达的意思应理解为，该 ForumStateEvent 能够过流转这个 state
     */
    private fun accept(event: ForumStateEvent): Boolean = when (event) {
        // Dispatching GUILD_EXIST_READ_SEND gives false here, while GUILD_EXIST_FORBID or any
        // other value falls to else and gives true.
        ForumStateEvent.GUILD_EXIST_READ_SEND -> false

        // 未过滤掉的都可以
        else -> true
    }
}
