/*
 * Drives the private-chat entry flow through a ZYStateMachine keyed by ChatPrivateEnterTaskEvent.
 * init must run first. It builds a fresh machine, maps each of the five events to a guard that
 * wraps an action, installs that map and dispatches the init event. Three of those actions share
 * the same task info. Later callers move the flow with changeState, which only logs when the
 * machine is missing or rejects an event.
 */
package com.dorvinia.squeak.message.chat.helper.privateenter

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYStateMachine
import com.dorvinia.squeak.message.chat.helper.chatprivate_enter_task.event.ChatPrivateEnterTaskEvent
import com.dorvinia.squeak.message.chat.helper.privateenter.action.PermissionDeniedAction
import com.dorvinia.squeak.message.chat.helper.privateenter.action.PrivateEnterCompleteAction
import com.dorvinia.squeak.message.chat.helper.privateenter.action.PrivateEnterStartAction
import com.dorvinia.squeak.message.chat.helper.privateenter.action.RetryIdleAction
import com.dorvinia.squeak.message.chat.helper.privateenter.action.RetryNoopAction
import com.dorvinia.squeak.message.chat.helper.privateenter.guard.CompleteActionGuard
import com.dorvinia.squeak.message.chat.helper.privateenter.guard.ExecutingStateGuard
import com.dorvinia.squeak.message.chat.helper.privateenter.guard.PermissionDeniedGuard
import com.dorvinia.squeak.message.chat.helper.privateenter.guard.StartActionGuard
import com.dorvinia.squeak.message.chat.helper.privateenter.guard.TerminalStateGuard
import java.util.concurrent.ConcurrentHashMap

class ChatPrivateEnterManager {
    companion object {
        const val TAG = "ChatPrivateEnterManager:"
    }

    /**
     * Stays null until init runs, and each call to init replaces the previous machine and its
     * states.
     */
    private var stateMachine: ZYStateMachine<ChatPrivateEnterTaskEvent>? = null

    fun changeState(event: ChatPrivateEnterTaskEvent) {
        if (stateMachine == null) {
            Logz.tag(TAG).e("changeState stateMachine is null")
            return
        }
        // A false result from dispatch is logged at debug level and otherwise ignored, so callers
        // get no signal that the event was refused.
        if (stateMachine?.dispatch(event) == false) {
            Logz.tag(TAG).d("changeState ${event.name} result is false")
        }
    }

    fun init(taskInfo: ChatPrivateEnterTaskInfo) {
        stateMachine = ZYStateMachine()
        val states = ConcurrentHashMap<ChatPrivateEnterTaskEvent, ZYState<ChatPrivateEnterTaskEvent>>().apply {
            put(ChatPrivateEnterTaskEvent.ChatPrivateEnterInitEvent, ExecutingStateGuard(RetryNoopAction()))
            put(ChatPrivateEnterTaskEvent.ChatPrivateEnterExecutingEvent, CompleteActionGuard(PrivateEnterCompleteAction(taskInfo)))
            put(ChatPrivateEnterTaskEvent.ChatPrivateEnterSuccessEvent, TerminalStateGuard(RetryIdleAction()))
            put(ChatPrivateEnterTaskEvent.ChatPrivateEnterFailEvent, PermissionDeniedGuard(PermissionDeniedAction(taskInfo)))
            put(ChatPrivateEnterTaskEvent.ChatPrivateEnterCancelEvent, StartActionGuard(PrivateEnterStartAction(taskInfo)))
        }
        stateMachine?.setStates(states)
        // This is dispatched last, after setStates, so the machine already holds the init event's
        // guard when that event is first used.
        changeState(ChatPrivateEnterTaskEvent.ChatPrivateEnterInitEvent)
    }
}
