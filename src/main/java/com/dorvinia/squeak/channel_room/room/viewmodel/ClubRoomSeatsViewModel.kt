package com.dorvinia.squeak.channel_room.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvinia.squeak.channel_room.agora.LiveConnectManager
import com.dorvinia.squeak.channel_room.live.LiveRoomApi
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.channel_room.room.manager.RoomRequestCenterRequestSeatsPolling1
import com.dorvinia.squeak.channel_room.room.manager.RoomRequestCenterRequestSeatsPolling2
import com.dorvinia.squeak.channel_room.room.manager.RoomRequestCenterRequestSeatsPolling3
import com.dorvinia.squeak.common.base.network.commonRequest
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The room's seats, read from the back end's seats polling (LiveRoomApi.seatsPolling), and the RTC token of the
 * room (LiveRoomApi.updatePartyAgoraToken), whose failure code RoomSeatsManagerBlock shows.
 */
class ClubRoomSeatsViewModel : ViewModel() {

    companion object {
        private const val POLLING_INTERVAL = 5000L
    }

    /** The seats as last read: the host seat and the others. */
    val seats = MutableLiveData<ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling.Builder>()

    /** The code of a failed token request. */
    val tokenErrorCode = MutableLiveData<Int>()

    private var pollingJob: Job? = null

    /** Reads the seats now and then every few seconds while the page lives. */
    fun startPolling(partyId: Long) {
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            while (true) {
                updateSeats(partyId, false, RoomState.connectionState)
                delay(POLLING_INTERVAL)
            }
        }
    }

    /** Reads the seats once (all of them with needFull); the user's own seat goes to RoomState. */
    fun updateSeats(partyId: Long, needFull: Boolean, fromType: Int) {
        commonRequest(
            scope = viewModelScope,
            onRequest = RoomRequestCenterRequestSeatsPolling2(partyId, "", 0L, needFull, fromType),
            onError = RoomRequestCenterRequestSeatsPolling3 { },
            onSuccess = RoomRequestCenterRequestSeatsPolling1 { resp ->
                if (partyId == RoomState.startTime) {
                    RoomState.updateSeatsFromPolling(resp)
                    seats.postValue(resp)
                }
            }
        )
    }

    /** Asks the back end for a new RTC token of the room; a refusal is told through tokenErrorCode. */
    fun requestAgoraToken() {
        commonRequest(
            scope = viewModelScope,
            onRequest = { LiveRoomApi.instance.updatePartyAgoraToken(RoomState.startTime) },
            onSuccess = { resp ->
                if (resp.rcode != 0) {
                    tokenErrorCode.postValue(resp.rcode)
                }
            }
        )
    }

    /** The RTC engine failed: the room's channel is joined again. */
    fun handleAgoraEngineError() {
        LiveConnectManager.rejoinRoom()
    }
}
