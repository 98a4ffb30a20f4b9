/*
 * Defines the state registered under GUILD_EXIST_FORBID, which wraps a GuildExistForumForbidAction
 * built on the root view. Its check rejects GUILD_EXIST_FORBID and accepts every other
 * ForumStateEvent.
 */
package com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.state

import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action.GuildExistForumForbidAction
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.event.ForumStateEvent
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState

/**
 *
 * 存在当前频道
 * 但被禁止
 */
class GuildExistForumForbidState(action : GuildExistForumForbidAction) : ZYState<ForumStateEvent>(action) {

    override fun canTransition(e: ForumStateEvent): Boolean  = accept(e)

    /**
     * 表达的意思应理解为，该 ForumStateEvent 能够过流转这个 state
     */
    private fun accept(event: ForumStateEvent): Boolean = when (event) {
        // Only the event this state is keyed by in ForumStateManager gives false. Any
        // ForumStateEvent added later falls into else and is accepted.
        ForumStateEvent.GUILD_EXIST_FORBID -> false


        // 未过滤掉的都可以
        else -> true
    }
}
