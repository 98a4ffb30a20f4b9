/*
 * Room state for an absent guild where the user can neither read nor send, registered under
 * GUILD_UN_EXIST_UN_READ_UN_SEND.
 */
package com.dorvinia.squeak.message.chat.helper.room_state.machine

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.action.GuildUnExistRoomUnReadUnSendAction
import com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.event.RoomStateEvent

class GuildUnExistRoomUnReadUnSendState(action: GuildUnExistRoomUnReadUnSendAction) : ZYState<RoomStateEvent>(action){
    /**
     * Returns false only for GUILD_UN_EXIST_UN_READ_UN_SEND, its own event, and true otherwise.
     */
    override fun canTransition(e: RoomStateEvent): Boolean {
        return e != RoomStateEvent.GUILD_UN_EXIST_UN_READ_UN_SEND
    }

}
