package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.squeak.common.base.network.flow.commonNetWrapper
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.party.protocol.request.RequestLeaveParty
import fm.zhiya.party.protocol.response.ResponseEnterParty
import fm.zhiya.party.protocol.response.ResponseLeaveParty
import fm.zhiya.party.protocol.service.ZyNetPartyServiceClient

/**
 * The voice room's requests to the party service (written from ClubRoomEnterManager and
 * ClubRoomLifeManager, which call it): each callback hears the reply, or null when the request
 * failed.
 */
object RoomRequestCenter {

    /**
     * Enters the party through EnterLiveRequest; the service takes the party id only, so userId and
     * gtoken are not sent.
     */
    fun requestEnterParty(partyId: Long, userId: Long, gtoken: String, requestCallback: (ITResponse<ResponseEnterParty>?) -> Unit) {
        commonNetWrapper(
            request = EnterLiveRequest(partyId),
            onSuccess = EnterLiveResponseCallback(requestCallback),
            onError = EnterLiveErrorCallback(requestCallback)
        )
    }

    fun requestLeaveLive(roomId: Long, requestCallback: (ITResponse<ResponseLeaveParty>?) -> Unit) {
        commonNetWrapper<ResponseLeaveParty>(
            request = { ZyNetPartyServiceClient().leaveParty(RequestLeaveParty(roomId.toString()), it) },
            onSuccess = { requestCallback(it) },
            onError = { requestCallback(null) }
        )
    }
}
