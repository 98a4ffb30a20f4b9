/*
 * Defines the state registered under GUILD_UN_EXIST_READ_UN_SEND, which wraps a
 * GuildUnExistForumReadUnSendAction on the root view. Its check rejects only that one event and
 * accepts all other ForumStateEvent values.
 */
package com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.state

import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action.GuildUnExistForumReadUnSendAction
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.event.ForumStateEvent
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState

/**
 *
 * 无频道
 * 可读但不能发
 */
class GuildUnExistReadUnSendState(action : GuildUnExistForumReadUnSendAction) : ZYState<ForumStateEvent>(action) {

    override fun canTransition(e: ForumStateEvent): Boolean  = accept(e)

    /**
     * 表达的意思应理解为，该 ForumStateEvent 能够过流转这个 state
     */
    private fun accept(event: ForumStateEvent): Boolean = when (event) {
        // Only this state's own key gives false; for example, GUILD_EXIST_READ_UN_SEND differs
        // only by UN_EXIST, yet it reaches else and yields true.
        ForumStateEvent.GUILD_UN_EXIST_READ_UN_SEND -> false

        // 未过滤掉的都可以
        else -> true
    }
}
