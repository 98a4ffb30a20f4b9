/*
 * Defines the state that ForumStateManager registers under GUILD_EXIST_CHANNEL_ENTER, wrapping a
 * ForumPostTaskAction. Its transition check rejects only that event.
 */
package com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.state

import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action.ForumPostTaskAction
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.event.ForumStateEvent
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState

/**
 *
 * 进入频道且存在频道 会走这个状态
 */
class ChannelEnterState(action : ForumPostTaskAction) : ZYState<ForumStateEvent>(action) {

    override fun canTransition(e: ForumStateEvent): Boolean  = accept(e)

    /**
     * 表达的意思应理解为，该 ForumStateEvent 能够过流转这个 state
     */
    private fun accept(event: ForumStateEvent): Boolean = when (event) {
        // This state's own event is the only one that gives false; for example, GUILD_EXIST_FORBID
        // reaches else and gives true.
        ForumStateEvent.GUILD_EXIST_CHANNEL_ENTER -> false

        // 未过滤掉的都可以
        else -> true
    }
}
