/*
 * Defines the state registered under GUILD_UN_EXIST_UN_READ_UN_SEND, which wraps a
 * GuildUnExistForumUnReadUnSendAction on the root view. Its check refuses only that one event and
 * allows all others.
 */
package com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.state

import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action.GuildUnExistForumUnReadUnSendAction
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.event.ForumStateEvent
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState

/**
 *
 * 无主频道
 * 不可读不可发
 */
class GuildUnExistUnReadUnSendState(action : GuildUnExistForumUnReadUnSendAction) : ZYState<ForumStateEvent>(action) {

    override fun canTransition(e: ForumStateEvent): Boolean  = accept(e)

    /**
     * 表达的意思应理解为，该 ForumStateEvent 能够过流转这个 state
     */
    private fun accept(event: ForumStateEvent): Boolean = when (event) {
        // This state's own key event is the only one that returns false; for example,
        // GUILD_EXIST_CHANNEL_ENTER falls to else and returns true.
        ForumStateEvent.GUILD_UN_EXIST_UN_READ_UN_SEND -> false

        // 未过滤掉的都可以
        else -> true
    }
}
