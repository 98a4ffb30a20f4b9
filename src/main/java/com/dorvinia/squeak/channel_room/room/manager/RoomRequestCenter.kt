package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.squeak.common.base.network.commonRequest
import com.dorvinia.squeak.common.base.network.flow.commonNetWrapper
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import com.zentezo.quasafen.lthrift.service.ITResponse
import fm.zhiya.party.protocol.request.RequestLeaveParty
import fm.zhiya.party.protocol.response.ResponseEnterParty
import fm.zhiya.party.protocol.response.ResponseLeaveParty
import fm.zhiya.party.protocol.service.ZyNetPartyServiceClient
import kotlinx.coroutines.CoroutineScope

/**
 * The voice room's requests to the party service (written from ClubRoomEnterManager and
 * ClubRoomLifeManager, which call it): each callback hears the reply, or null when the request
 * failed.
 */
object RoomRequestCenter {

    /** The object itself, as the room's view models reach it (RoomRequestCenter.instance). */
    val instance: RoomRequestCenter get() = this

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

    /**
     * Invites a user to a seat (LiveRoomApi.inviteUserToSeat) in scope; the callback hears the
     * reply, or null when the request failed or timed out.
     */
    fun requestInviteUserToSeat(scope: CoroutineScope, partyId: Long, userId: Long,
                                inviteUserToSeatResult: (ZYPartyBusinessPtlbuf.ResponseInviteUserToSeat.Builder?) -> Unit) {
        commonRequest(
            scope = scope,
            onRequest = InviteUserToSeatRequest(partyId, userId),
            onError = InviteUserToSeatEmpty(inviteUserToSeatResult),
            onSuccess = InviteUserToSeatCallback(inviteUserToSeatResult)
        )
    }

    /**
     * Puts a guest on or off the mic (LiveRoomApi.manageLiveGuest, operation passed unchanged) in
     * scope; the callback hears the reply, or null when the request failed or timed out.
     */
    fun requestManageLiveGuest(scope: CoroutineScope, partyId: Long, targetUserId: Long, operation: Int,
                               managerLiveGuestResult: (ZYPartyBusinessPtlbuf.ResponseManageLiveGuest.Builder?) -> Unit) {
        commonRequest(
            scope = scope,
            onRequest = RoomRequestCenterRequestManageLiveGuestAsync2(partyId, targetUserId, operation),
            onError = RoomRequestCenterRequestManageLiveGuestAsync3(managerLiveGuestResult),
            onSuccess = ManageLiveGuestResult(managerLiveGuestResult)
        )
    }

    /**
     * The user's own seat operation (LiveRoomApi.liveGuestOperation: LiveGuestOperation's take or give up, at a
     * seat index) in scope; the callback hears the reply, or null when the request failed or timed out.
     */
    fun requestLiveGuestOperation(scope: CoroutineScope, partyId: Long, operation: Int, seatIndex: Int,
                                  liveGuestOperateResult: (ZYPartyBusinessPtlbuf.ResponseLiveGuestOperation?) -> Unit) {
        commonRequest(
            scope = scope,
            onRequest = LiveGuestOperationDeferred(partyId, operation, seatIndex),
            onError = LiveGuestOperationEmpty { liveGuestOperateResult(null) },
            onSuccess = LiveGuestOperationCallback(liveGuestOperateResult)
        )
    }

    /**
     * Answers an invitation to a seat (LiveRoomApi.replySeatInvitation) in scope; the callback hears the reply,
     * or null when the request failed or timed out.
     */
    fun requestReplySeatInvitation(scope: CoroutineScope, partyId: Long, isAccept: Boolean,
                                   replySeatInvitationResult: (ZYPartyBusinessPtlbuf.ResponseReplySeatInvitation.Builder?) -> Unit) {
        commonRequest(
            scope = scope,
            onRequest = RoomRequestCenterRequestReplySeatInvitation2(partyId, isAccept),
            onError = RoomRequestCenterRequestReplySeatInvitation3(replySeatInvitationResult),
            onSuccess = RoomRequestCenterRequestReplySeatInvitation1(replySeatInvitationResult)
        )
    }

    /**
     * Sends a comment (a danmaku) to the room (LiveRoomApi.sendLiveComment: type as the render type, sharePlatform
     * as the gift id) in scope; the callback hears the reply, or null when the request failed or timed out.
     */
    fun requestSendLiveComment(scope: CoroutineScope, partyId: Long, content: String, type: Int, sharePlatform: Int,
                               sendLiveCommentResult: (ZYPartyBusinessPtlbuf.ResponseSendLiveComment.Builder?) -> Unit) {
        commonRequest(
            scope = scope,
            onRequest = RoomRequestCenterRequestSendLiveComment2(partyId, content, type, sharePlatform),
            onError = RoomRequestCenterRequestSendLiveComment3(sendLiveCommentResult),
            onSuccess = RoomRequestCenterRequestSendLiveComment1(sendLiveCommentResult)
        )
    }

    /**
     * Stops liking a user (LiveRoomApi.cancelLikeUser) in scope, over the CancelLikeUser pieces of this
     * package; the callback hears the reply, or null when the request failed or timed out.
     */
    fun cancelLikeUser(scope: CoroutineScope, targetUserId: Long,
                       cancelLikeUserResult: (ZYUserBusinessPtlbuf.ResponseCancelLikeUser.Builder?) -> Unit) {
        commonRequest(
            scope = scope,
            onRequest = CancelLikeUserRequest(targetUserId),
            onError = CancelLikeUserEmpty(cancelLikeUserResult),
            onSuccess = CancelLikeUserCallback(cancelLikeUserResult)
        )
    }
}
