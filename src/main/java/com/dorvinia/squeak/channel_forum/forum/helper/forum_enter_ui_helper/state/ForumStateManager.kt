/*
 * Builds and drives a ZYStateMachine that maps each ForumStateEvent to a state object wrapping a
 * UI action tied to a root View. initStates must run first: it creates the machine and registers
 * seven event-to-state pairs. changeState then forwards events to the machine's dispatch. Before
 * initStates the machine is null, so changeState only logs an error and returns. Every registered
 * state's canTransition returns false for the event it is keyed under and true for all others.
 */
package com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.state

import android.view.View
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostTaskBean
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action.ForumPostTaskAction
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action.ForumPostVisibleAction
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action.GuildExistForumForbidAction
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action.GuildExistForumReadUnSendAction
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action.GuildExistForumUnReadUnSendAction
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action.GuildUnExistForumReadUnSendAction
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action.GuildUnExistForumUnReadUnSendAction
import com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.event.ForumStateEvent
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYStateMachine
import java.util.concurrent.ConcurrentHashMap

class ForumStateManager {

    companion object {
        const val TAG = "ForumStateManager"
    }

    /**
     * Stays null until initStates runs; each later initStates call replaces it with a new machine
     * and drops the earlier one with its states.
     */
    private var stateMachine: ZYStateMachine<ForumStateEvent>? = null

    fun changeState(event: ForumStateEvent) {
        // The property is copied to a local so Kotlin can smart-cast the mutable property to
        // non-null after the check.
        val stateMachine = stateMachine
        if (stateMachine == null) {
            Logz.tag(TAG).e("changeState stateMachine is null")
            return
        }

        // A false result is only logged at debug level, and nothing is returned. Callers cannot
        // tell whether the event was handled.
        val result = stateMachine.dispatch(event)
        if (!result) {
            Logz.tag(TAG).d("changeState ${event.name} result is false")
        }
    }

    /**
     * All seven actions share the same root view, and only the channel-enter action also receives
     * forumPostTaskBean.
     */
    fun initStates(root : View, forumPostTaskBean: ForumPostTaskBean) {
        stateMachine = ZYStateMachine<ForumStateEvent>()
        // Map keys are unique events, so assigning the same event twice would overwrite the
        // earlier state.
        val enterStates = ConcurrentHashMap<ForumStateEvent, ZYState<ForumStateEvent>>()
        enterStates[ForumStateEvent.GUILD_EXIST_READ_SEND] = GuildExistReadSendState(ForumPostVisibleAction(root))
        enterStates[ForumStateEvent.GUILD_EXIST_READ_UN_SEND] = GuildExistReadUnSendState(GuildExistForumReadUnSendAction(root))
        enterStates[ForumStateEvent.GUILD_EXIST_UN_READ_UN_SEND] = GuildExistUnReadUnSendState(GuildExistForumUnReadUnSendAction(root))
        enterStates[ForumStateEvent.GUILD_EXIST_FORBID] = GuildExistForumForbidState(GuildExistForumForbidAction(root))
        enterStates[ForumStateEvent.GUILD_UN_EXIST_READ_UN_SEND] = GuildUnExistReadUnSendState(GuildUnExistForumReadUnSendAction(root))
        enterStates[ForumStateEvent.GUILD_UN_EXIST_UN_READ_UN_SEND] = GuildUnExistUnReadUnSendState(GuildUnExistForumUnReadUnSendAction(root))
        enterStates[ForumStateEvent.GUILD_EXIST_CHANNEL_ENTER] = ChannelEnterState(ForumPostTaskAction(root, forumPostTaskBean))

        stateMachine?.setStates(enterStates)
    }
}
