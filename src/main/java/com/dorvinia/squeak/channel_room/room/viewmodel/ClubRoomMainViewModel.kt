package com.dorvinia.squeak.channel_room.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.channel_room.room.manager.MainDataCallback
import com.dorvinia.squeak.channel_room.room.manager.MainDataDeferred
import com.dorvinia.squeak.channel_room.room.manager.MainDataResult
import com.dorvinia.squeak.common.base.network.commonRequest
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf
import kotlinx.coroutines.CoroutineScope

/**
 * The room's main data (its live info), read from the back end's main-data polling (LiveRoomApi.mainDataPolling).
 */
class ClubRoomMainViewModel : ViewModel() {

    /** The room's live info as last read. */
    val liveInfo = MutableLiveData<ZYPartyModelPtlbuf.liveInfo>()

    /** Reads the room's main data again in scope; a failed read keeps what was shown. */
    fun refreshRoom(scope: CoroutineScope, roomId: Long) {
        commonRequest(
            scope = scope,
            onRequest = MainDataDeferred(roomId, ""),
            onError = MainDataCallback { },
            onSuccess = MainDataResult { result ->
                if (result.hasLiveInfo() && roomId == RoomState.startTime) {
                    liveInfo.postValue(result.liveInfo)
                }
            }
        )
    }
}
