/*
 * Builds a ZYStateMachine keyed by RoomStateEvent and forwards events to it. initStates creates
 * the machine and registers one state per event, each wrapping an action built on the same root
 * view. changeState then hands an event to the machine's dispatch. Calls to changeState before
 * initStates are logged as errors and dropped.
 */
package com.dorvinia.squeak.message.chat.helper.room_state

import android.view.View
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYStateMachine
import com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.action.GuildExistRoomAction
import com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.action.GuildExistRoomForbidAction
import com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.action.GuildExistRoomReadUnSendAction
import com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.action.GuildExistRoomUnReadUnSendAction
import com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.action.GuildUnExistRoomReadUnSendAction
import com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.action.GuildUnExistRoomUnReadUnSendAction
import com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.event.RoomStateEvent
import com.dorvinia.squeak.message.chat.helper.room_state.machine.GuildExistRoomForbidState
import com.dorvinia.squeak.message.chat.helper.room_state.machine.GuildExistRoomReadSendState
import com.dorvinia.squeak.message.chat.helper.room_state.machine.GuildExistRoomReadUnSendState
import com.dorvinia.squeak.message.chat.helper.room_state.machine.GuildExistRoomUnReadUnSendState
import com.dorvinia.squeak.message.chat.helper.room_state.machine.GuildUnExistRoomReadUnSendState
import com.dorvinia.squeak.message.chat.helper.room_state.machine.GuildUnExistRoomUnReadUnSendState
import java.util.concurrent.ConcurrentHashMap

/**
 * 房间状态机于状态的管理类
 */
class RoomStateManager {

    companion object {
        const val TAG = "RoomStateManager:"
    }

    /**
     * Null until initStates; changeState checks it before each dispatch.
     */
    private var stateMachine: ZYStateMachine<RoomStateEvent>? = null

    /**
     * Each call builds a new machine and replaces the earlier one, so the registered states and
     * actions always point at the latest root view.
     */
    fun initStates(root: View) {
        val machine = ZYStateMachine<RoomStateEvent>()
        stateMachine = machine
        // Six entries, one for each RoomStateEvent that ChatRoomUiMachine sends.
        machine.setStates(ConcurrentHashMap<RoomStateEvent, ZYState<RoomStateEvent>>().apply {
            // The read-and-send state is paired with GuildExistRoomAction, not an action named
            // after that state.
            put(
                RoomStateEvent.GUILD_EXIST_READ_SEND,
                GuildExistRoomReadSendState(GuildExistRoomAction(root))
            )
            put(
                RoomStateEvent.GUILD_EXIST_READ_UN_SEND,
                GuildExistRoomReadUnSendState(GuildExistRoomReadUnSendAction(root))
            )
            put(
                RoomStateEvent.GUILD_EXIST_UN_READ_UN_SEND,
                GuildExistRoomUnReadUnSendState(GuildExistRoomUnReadUnSendAction(root))
            )
            put(
                RoomStateEvent.GUILD_EXIST_FORBID,
                GuildExistRoomForbidState(GuildExistRoomForbidAction(root))
            )
            put(
                RoomStateEvent.GUILD_UN_EXIST_READ_UN_SEND,
                GuildUnExistRoomReadUnSendState(GuildUnExistRoomReadUnSendAction(root))
            )
            put(
                RoomStateEvent.GUILD_UN_EXIST_UN_READ_UN_SEND,
                GuildUnExistRoomUnReadUnSendState(GuildUnExistRoomUnReadUnSendAction(root))
            )
        })
    }

    fun changeState(event: RoomStateEvent) {
        // Copied to a local so the null check and the dispatch use the same machine.
        val sm = stateMachine
        // Reached when initStates has not run yet.
        if (sm == null) {
            Logz.tag(TAG).e("changeState stateMachine is null")
            return
        }

        // A false result from dispatch is only logged at debug level; the event is not retried or
        // queued.
        if (!sm.dispatch(event)) {
            Logz.tag(TAG).d("changeState ${event.name} result is false")
        }
    }

}
