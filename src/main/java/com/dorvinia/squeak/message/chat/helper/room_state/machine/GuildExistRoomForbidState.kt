/*
 * Room state for an existing guild whose channel is forbidden, registered under GUILD_EXIST_FORBID
 * with its action.
 */
package com.dorvinia.squeak.message.chat.helper.room_state.machine

import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYState
import com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.action.GuildExistRoomForbidAction
import com.dorvinia.squeak.message.chat.helper.chatroom_ui_state.event.RoomStateEvent

class GuildExistRoomForbidState(action: GuildExistRoomForbidAction): ZYState<RoomStateEvent>(action){
    /**
     * Returns false only for GUILD_EXIST_FORBID, its own event, and true otherwise.
     */
    override fun canTransition(e: RoomStateEvent): Boolean {
        return e != RoomStateEvent.GUILD_EXIST_FORBID
    }

}
