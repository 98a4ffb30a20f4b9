/*
 * Runs a chat room entry task on a state machine keyed by ChatroomEnterTaskEvent. start pairs each
 * of the five events with a transition object that wraps the action to run. changeState hands each
 * later event to that machine. Events are dropped until start has run at least once. Each call to
 * start replaces the previous machine and its map, so events reach only the most recent task.
 */
package com.dorvinia.squeak.message.chat.helper.chatroomenter

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYStateMachine
import com.dorvinia.squeak.message.chat.helper.chatroom_enter_task.event.ChatroomEnterTaskEvent
import com.dorvinia.squeak.message.chat.helper.chatroomenter.action.CancelAction
import com.dorvinia.squeak.message.chat.helper.chatroomenter.action.CancelIdleAction
import com.dorvinia.squeak.message.chat.helper.chatroomenter.action.CancelNoopAction
import com.dorvinia.squeak.message.chat.helper.chatroomenter.action.ExecutingAction
import com.dorvinia.squeak.message.chat.helper.chatroomenter.action.FailAction
import com.dorvinia.squeak.message.chat.helper.chatroomenter.transition.CancelTransition
import com.dorvinia.squeak.message.chat.helper.chatroomenter.transition.ExecutingTransition
import com.dorvinia.squeak.message.chat.helper.chatroomenter.transition.FailTransition
import com.dorvinia.squeak.message.chat.helper.chatroomenter.transition.InitTransition
import com.dorvinia.squeak.message.chat.helper.chatroomenter.transition.SuccessTransition
import java.util.concurrent.ConcurrentHashMap

class ChatroomEnterManager {
    companion object {
        const val TAG = "ChatroomEnterManager:"
    }

    /**
     * Replaced on every start and never set back to null in this class, so once a task has
     * started, the manager keeps routing events to the latest one.
     */
    private var stateMachine: ZYStateMachine<ChatroomEnterTaskEvent>? = null

    fun changeState(event: ChatroomEnterTaskEvent) {
        // An event sent before start is logged as an error and discarded, not queued.
        if (null == stateMachine) {
            Logz.tag(TAG).e("changeState stateMachine is null")
            return
        }

        // The elvis counts a missing machine as a refused event, so the check below logs it.
        val result = stateMachine?.dispatch(event) ?: false

        // A refused event is logged at debug level only, and the caller gets nothing back, so a
        // rejected transition shows up only in the log.
        if (!result) {
            Logz.tag(TAG).d("changeState ${event.name} result is false")
        }
    }

    // Builds a fresh state machine for the task and moves it into the init state
    fun start(taskInfo: TaskInfo) {
        stateMachine = ZYStateMachine()
        val states: ConcurrentHashMap<ChatroomEnterTaskEvent, ZYState<ChatroomEnterTaskEvent>> =
            ConcurrentHashMap()
        // Only the executing, fail and cancel actions receive taskInfo, so they alone touch the
        // view model and views; the init and success actions are built without it.
        states.put(
            ChatroomEnterTaskEvent.ChatroomEnterInitEvent,
            InitTransition(CancelNoopAction())
        )
        states.put(
            ChatroomEnterTaskEvent.ChatroomEnterExecutingEvent,
            ExecutingTransition(ExecutingAction(taskInfo))
        )
        states.put(
            ChatroomEnterTaskEvent.ChatroomEnterSuccessEvent,
            SuccessTransition(CancelIdleAction())
        )
        states.put(
            ChatroomEnterTaskEvent.ChatroomEnterFailEvent,
            FailTransition(FailAction(taskInfo))
        )
        states.put(
            ChatroomEnterTaskEvent.ChatroomEnterCancelEvent,
            CancelTransition(CancelAction(taskInfo))
        )

        // The map is installed before the init event is dispatched below, so that event is handled
        // by this task's states.
        stateMachine?.setStates(states)

        // The init event goes through changeState, so a refusal is logged like any other event.
        changeState(ChatroomEnterTaskEvent.ChatroomEnterInitEvent)
    }

}
