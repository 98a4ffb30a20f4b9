/*
 * Wraps two RoomRequestCenter requests, both started with viewModelScope, behind callbacks that
 * report success as a Boolean. Each response first shows any server prompt, then logs the rcode,
 * then reports true only when rcode is 0. A null response skips the prompt and log and reports
 * false.
 */
package com.dorvinia.squeak.channel_room.room.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.channel_room.room.manager.RoomRequestCenter
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel

class ClubDialogOperationViewModel : BaseViewModel() {
    fun requestInviteUserToSeatAsync(partyId: Long, userId: Long, onResult: (Boolean)->Unit) {
        RoomRequestCenter.instance.requestInviteUserToSeat(viewModelScope, partyId, userId) { responseInviteUserToSeat ->
            responseInviteUserToSeat?.let {
                // The prompt is shown whatever the rcode, so a failed request can still show a
                // message before onResult runs.
                if(it.hasPrompt()) {
                    PromptUtil.getInstance().showPromptWithAppContext(it.prompt)
                }
                Logz.tag("Club_Room_Dialog").d("requestInviteUserToSeatAsync rcode: ${it.rcode}")
                onResult.invoke(it.rcode == 0)
                // Leaving the callback here stops the null fallback below from also running, so
                // onResult is called once per response.
                return@requestInviteUserToSeat
            }
            onResult.invoke(false)
        }
    }

    //嘉宾上下麦
    fun requestManageLiveGuestAsync(partyId: Long, targetUserId: Long, operation: Int, onResult: (Boolean)->Unit) {
        // operation is passed through unchanged and otherwise appears only in the log line.
        RoomRequestCenter.instance.requestManageLiveGuest(viewModelScope, partyId, targetUserId, operation) { responseManageLiveGuest ->
            responseManageLiveGuest?.let {
                if(it.hasPrompt()) {
                    PromptUtil.getInstance().showPromptWithAppContext(it.prompt)
                }
                Logz.tag("Club_Room_Dialog").d("requestInviteUserToSeatAsync rcode: ${it.rcode}, operation: $operation")
                onResult.invoke(it.rcode == 0)
                return@requestManageLiveGuest
            }
            onResult.invoke(false)
        }
    }
}
