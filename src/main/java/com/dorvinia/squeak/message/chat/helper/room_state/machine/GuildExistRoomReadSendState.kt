/*
 * Room state for an existing guild where the user can read and send, registered under
 * GUILD_EXIST_READ_SEND.
 */
package com.dorvinia.squeak.message.chat.helper.room_state.machine

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.action.GuildExistRoomAction
import com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.event.RoomStateEvent

class GuildExistRoomReadSendState(action: GuildExistRoomAction):ZYState<RoomStateEvent>(action) {
    /**
     * Returns false only for GUILD_EXIST_READ_SEND, its own event, and true otherwise.
     */
    override fun canTransition(e: RoomStateEvent): Boolean {
        return e != RoomStateEvent.GUILD_EXIST_READ_SEND
    }

}
