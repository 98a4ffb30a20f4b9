/*
 * Builds and sends protobuf requests for live-room, party and user-like operations. Each public
 * function creates a PBCoTask from a matching request/response builder pair, sets an operation
 * number, usually sets needAuth, registers a private Consumer action that fills the request
 * builder, and returns what sendAsync returns. Because apply returns its receiver, sendAsync is
 * called on the task only after every setting inside the block has run. Each action copies its
 * arguments into immutable fields when it is constructed. Its accept writes a fresh header from
 * RequestHeaderFactory.buildHead() and then those fields, so calls share no mutable state here.
 */
package com.dorvinia.squeak.channel_room.live

import com.dorvinia.lizhifm.quasafen.remote.PBCoTask
import com.dorvinia.squeak.common.base.network.RequestHeaderFactory
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import io.reactivex.functions.Consumer

/**
 * Holds no mutable state of its own, so each function call builds and sends an independent task,
 * and calls need no particular order among themselves.
 */
object LiveRoomApi {

    /** The object itself, as its callers reach it (LiveRoomApi.instance). */
    val instance: LiveRoomApi get() = this

    /**
     * 进入直播间
     */
    fun enterLive(
        liveId: Long,
        userId: Long,
        shareKey: String
    ) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestEnterLive.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseEnterLive.newBuilder()
    ).apply {
        // The operation number picks the server call; every function in this object uses a
        // different value, so a copied block must get its own number.
        setOP(22411)
        // Set on every live-room request here; fetchShareParty, updatePartyAgoraToken and
        // cancelLikeUser have no such line and keep the task's default for this flag.
        needAuth = true
        // The request builder is not filled here but inside the action's accept, so the arguments
        // are captured as fields to be available whenever accept runs.
        lazySetParam(EnterLiveAction(liveId, userId, shareKey))
    }.sendAsync()

    /**
     * Declared as Consumer<Any>, so accept receives an untyped argument and casts it itself;
     * shareKey is nullable in the field although enterLive only ever passes a non-null String.
     */
    private class EnterLiveAction(
        private val liveId: Long,
        private val userId: Long,
        private val shareKey: String?
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            // The cast holds only if the argument is a RequestEnterLive.Builder; any other object
            // makes accept throw ClassCastException before any field is written.
            val builder = arg as ZYPartyBusinessPtlbuf.RequestEnterLive.Builder
            // The header is built each time accept runs, not when the action is created, so it
            // carries whatever RequestHeaderFactory returns at that moment.
            builder.setHead(RequestHeaderFactory.buildHead())
            builder.setLiveId(liveId)
            builder.setUserId(userId)
            builder.setShareKey(shareKey)
        }
    }

    /**
     * 离开直播间
     */
    fun leaveLive(liveId: Long) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestLeaveLive.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseLeaveLive.newBuilder()
    ).apply {
        setOP(22412)
        needAuth = true
        // Only the room id is sent besides the header; leaving needs no user id, unlike enterLive.
        lazySetParam(LeaveLiveAction(liveId))
    }.sendAsync()

    private class LeaveLiveAction(
        private val liveId: Long
    ) : Consumer<Any> {
        // Same pattern as the other actions: cast, header first, then the single liveId field.
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestLeaveLive.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            builder.setLiveId(liveId)
        }
    }


    /**
     * 开启直播
     */
    fun openLive(
        liveCode: String = "",
        partyId: Long,
        shareKey: String? = ""
    ) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestLiveOpen.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseLiveOpen.newBuilder()
    ).apply {
        setOP(22413)
        needAuth = true
        // With the defaults, openLive(partyId = 5) sends liveCode "" and shareKey ""; partyId must
        // be passed by name because the defaulted liveCode comes first.
        lazySetParam(OpenLiveAction(liveCode, partyId, shareKey))
    }.sendAsync()

    /**
     * Keyed by partyId and liveCode rather than a liveId, since this request opens the live rather
     * than addressing an existing room id.
     */
    private class OpenLiveAction(
        private val liveCode: String,
        private val partyId: Long,
        private val shareKey: String?
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestLiveOpen.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            builder.setLiveCode(liveCode)
            builder.setPartyId(partyId)
            // A null shareKey becomes "", so openLive(partyId = 5, shareKey = null) sends exactly
            // what the default does.
            builder.setShareKey(shareKey ?: "")
        }
    }

    /**
     * 管理直播间嘉宾
     */
    fun manageLiveGuest(
        liveId: Long,
        userId: Long,
        operation: Int
    ) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestManageLiveGuest.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseManageLiveGuest.newBuilder()
    ).apply {
        setOP(22414)
        needAuth = true
        // The arguments are reordered here: the action takes (liveId, operation, userId) while the
        // function takes (liveId, userId, operation). Swapping operation with an id fails to
        // compile, but liveId and userId are both Long and could be swapped silently.
        lazySetParam(ManageLiveGuestAction(liveId, operation, userId))
    }.sendAsync()

    private class ManageLiveGuestAction(
        private val liveId: Long,
        private val operation: Int,
        private val userId: Long
    ) : Consumer<Any> {
        // operation is forwarded as a raw Int; no range check happens on this side.
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestManageLiveGuest.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            builder.setLiveId(liveId)
            builder.setOperation(operation)
            builder.setUserId(userId)
        }
    }

    /**
     * 邀请用户上麦
     */
    fun inviteUserToSeat(
        liveId: Long,
        userId: Long
    ) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestInviteUserToSeat.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseInviteUserToSeat.newBuilder()
    ).apply {
        setOP(22416)
        needAuth = true
        // Field order in the action matches this call: liveId, then userId.
        lazySetParam(InviteUserToSeatAction(liveId, userId))
    }.sendAsync()

    private class InviteUserToSeatAction(
        private val liveId: Long,
        private val userId: Long
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestInviteUserToSeat.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            builder.setLiveId(liveId)
            builder.setUserId(userId)
        }
    }

    /**
     * 回复上麦邀请
     */
    fun replySeatInvitation(
        liveId: Long,
        accept: Boolean
    ) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestReplySeatInvitation.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseReplySeatInvitation.newBuilder()
    ).apply {
        setOP(22418)
        needAuth = true
        // The Boolean reply travels unchanged into the request.
        lazySetParam(ReplySeatInvitationAction(liveId, accept))
    }.sendAsync()

    private class ReplySeatInvitationAction(
        private val liveId: Long,
        private val accept: Boolean
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestReplySeatInvitation.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            builder.setLiveId(liveId)
            // accept here is the Boolean field, not the overriding method; Kotlin lets a property
            // and a function share one name, so renaming either leaves the other intact.
            builder.setAccept(accept)
        }
    }

    /**
     * 直播间嘉宾操作
     */
    fun liveGuestOperation(
        liveId: Long,
        operation: Int,
        seatIndex: Int
    ) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestLiveGuestOperation.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseLiveGuestOperation.newBuilder()
    ).apply {
        setOP(22415)
        needAuth = true
        // Positional arguments match the action's constructor order of liveId, operation,
        // seatIndex.
        lazySetParam(LiveGuestOperationAction(liveId, operation, seatIndex))
    }.sendAsync()

    private class LiveGuestOperationAction(
        private val liveId: Long,
        private val operation: Int,
        private val seatIndex: Int
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestLiveGuestOperation.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            builder.setLiveId(liveId)
            builder.setOperation(operation)
            // seatIndex is sent as given; no bounds are checked before sending.
            builder.setSeatIndex(seatIndex)
        }
    }

    /**
     * 直播间麦位轮询
     */
    fun seatsPolling(
        liveId: Long,
        performanceId: String?,
        seatVersion: Long,
        needFull: Boolean,
        syncInterval: Int
    ) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestLiveSeatsPolling.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling.newBuilder()
    ).apply {
        setOP(22419)
        needAuth = true
        // All five polling values are captured together, so one call sends one consistent snapshot
        // of version, full-data flag and interval.
        lazySetParam(
            SeatsPollingAction(
                liveId,
                performanceId,
                seatVersion,
                needFull,
                syncInterval
            )
        )
    }.sendAsync()

    private class SeatsPollingAction(
        private val liveId: Long,
        private val performanceId: String?,
        private val seatVersion: Long,
        private val needFull: Boolean,
        private val syncInterval: Int
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestLiveSeatsPolling.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            builder.setLiveId(liveId)
            // A null performanceId is sent as "", so seatsPolling(1, null, 0, true, 5) writes an
            // empty performance id rather than leaving the field unset.
            builder.setPerformanceId(performanceId ?: "")
            // seatVersion, needFull and syncInterval are copied as passed; this code does not
            // derive or adjust them.
            builder.setSeatVersion(seatVersion)
            builder.setNeedFull(needFull)
            builder.setSyncInterval(syncInterval)
        }
    }

    /**
     * 发送直播间评论
     */
    fun sendLiveComment(
        liveId: Long,
        content: String,
        renderType: Int,
        giftId: Int
    ) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestSendLiveComment.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseSendLiveComment.newBuilder()
    ).apply {
        setOP(22422)
        needAuth = true
        // content is sent exactly as given, with no trimming or length check on this side.
        lazySetParam(SendLiveCommentAction(liveId, content, renderType, giftId))
    }.sendAsync()

    private class SendLiveCommentAction(
        private val liveId: Long,
        private val content: String,
        private val renderType: Int,
        private val giftId: Int
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestSendLiveComment.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            builder.setLiveId(liveId)
            builder.setContent(content)
            builder.setRenderType(renderType)
            // giftId is written on every comment, whatever renderType is.
            builder.setGiftId(giftId)
        }
    }

    /**
     * 直播间最新评论轮询
     */
    fun latestCommentsPolling(
        liveId: Long,
        performanceId: String,
        lastCommentsVersion: Int
    ) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestLiveLatestCommentsPolling.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseLiveLatestCommentsPolling.newBuilder()
    ).apply {
        setOP(22421)
        needAuth = true
        // performanceId is a non-null String here, so an empty string is the only way to omit it.
        lazySetParam(
            LatestCommentsPollingAction(
                liveId,
                performanceId,
                lastCommentsVersion
            )
        )
    }.sendAsync()

    private class LatestCommentsPollingAction(
        private val liveId: Long,
        private val performanceId: String,
        private val lastCommentsVersion: Int
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestLiveLatestCommentsPolling.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            builder.setLiveId(liveId)
            // An empty performanceId leaves the field unset instead of writing "", unlike
            // LiveRoomUsersAction, which always writes it; latestCommentsPolling(7, "", 3) sets
            // only the header, liveId 7 and version 3.
            if (performanceId.isNotEmpty()) {
                builder.setPerformanceId(performanceId)
            }
            builder.setLastCommentsVersion(lastCommentsVersion)
        }

    }

    /**
     * 直播间主数据轮询
     */
    fun mainDataPolling(
        liveId: Long,
        state: String?
    ) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestLiveMainDataPolling.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseLiveMainDataPolling.newBuilder()
    ).apply {
        setOP(22423)
        needAuth = true
        // state is nullable at this entry point; MainDataPollingAction turns null into "".
        lazySetParam(MainDataPollingAction(liveId, state))
    }.sendAsync()

    private class MainDataPollingAction(
        private val liveId: Long,
        private val state: String?
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestLiveMainDataPolling.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            builder.setLiveId(liveId)
            // state is nullable; null is passed to the setter as an empty string.
            builder.setState(state ?: "")
        }
    }

    /**
     * 获取直播间用户列表
     */
    fun liveRoomUsers(
        liveId: Long,
        performanceId: String
    ) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestLiveRoomUsers.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseLiveRoomUsers.newBuilder()
    ).apply {
        setOP(22424)
        needAuth = true
        lazySetParam(LiveRoomUsersAction(liveId, performanceId))
    }.sendAsync()

    private class LiveRoomUsersAction(
        private val liveId: Long,
        private val performanceId: String
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestLiveRoomUsers.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            builder.setLiveId(liveId)
            // performanceId is written as given, including an empty string, unlike the
            // latest-comments polling request, which omits an empty one.
            builder.setPerformanceId(performanceId)
        }
    }

    /**
     * 更新直播间信息
     */
    fun updateLiveInfo(
        liveId: Long,
        title: String?
    ) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestUpdateLiveInfo.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseUpdateLiveInfo.newBuilder()
    ).apply {
        setOP(22425)
        needAuth = true
        // title may be null; UpdateLiveInfoAction sends it as "".
        lazySetParam(UpdateLiveInfoAction(liveId, title))
    }.sendAsync()

    private class UpdateLiveInfoAction(
        private val liveId: Long,
        private val title: String?
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestUpdateLiveInfo.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            builder.setLiveId(liveId)
            // title is nullable; null is passed to the setter as an empty string.
            builder.setTitle(title ?: "")
        }
    }

    /**
     * 获取分享语音房信息
     */
    fun fetchShareParty(
        partyId: Long
    ) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestGetShareParty.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseGetShareParty.newBuilder()
    ).apply {
        // Takes a partyId, not a liveId, and has no needAuth line, so this task keeps the default
        // for that flag.
        setOP(22337)
        lazySetParam(GetSharePartyAction(partyId))
    }.sendAsync()

    private class GetSharePartyAction(
        private val partyId: Long
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestGetShareParty.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            // Only the header and partyId are set; no other request fields are touched.
            builder.setPartyId(partyId)
        }
    }

    /**
     * 管理直播间
     */
    fun manageLiveRoom(
        liveId: Long,
        operation: Int
    ) = PBCoTask(
        ZYPartyBusinessPtlbuf.RequestManageLiveRoom.newBuilder(),
        ZYPartyBusinessPtlbuf.ResponseManageLiveRoom.newBuilder()
    ).apply {
        setOP(22429)
        needAuth = true
        // operation is passed straight through to the request as an Int.
        lazySetParam(ManageLiveRoomAction(liveId, operation))
    }.sendAsync()

    private class ManageLiveRoomAction(
        private val liveId: Long,
        private val operation: Int
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestManageLiveRoom.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            builder.setLiveId(liveId)
            builder.setOperation(operation)
        }
    }

    /**
     * 更新语音房声网token
     */
    fun updatePartyAgoraToken(partyId: Long) =
        PBCoTask(
            ZYPartyBusinessPtlbuf.RequestUpdatePartyAgoraToken.newBuilder(),
            ZYPartyBusinessPtlbuf.ResponseUpdatePartyAgoraToken.newBuilder()
        ).apply {
            setOP(22291)
            // Like fetchShareParty, this request sets no needAuth and is keyed by partyId.
            lazySetParam(UpdatePartyAgoraTokenAction(partyId))
        }.sendAsync()

    private class UpdatePartyAgoraTokenAction(
        private val partyId: Long
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            val builder = arg as ZYPartyBusinessPtlbuf.RequestUpdatePartyAgoraToken.Builder
            builder.setHead(RequestHeaderFactory.buildHead())
            // Only the header and partyId go into the request.
            builder.setPartyId(partyId)
        }
    }

    /**
     * 取消喜欢
     */
    fun cancelLikeUser(
        userId: Long
    ) = PBCoTask(
        ZYUserBusinessPtlbuf.RequestCancelLikeUser.newBuilder(),
        ZYUserBusinessPtlbuf.ResponseCancelLikeUser.newBuilder()
    ).apply {
        // This request comes from ZYUserBusinessPtlbuf rather than the party protocol used by
        // every other function here.
        setOP(21251)
        // No needAuth line, so the task keeps its default for that flag.
        lazySetParam(CancelLikeUserAction(userId))
    }.sendAsync()

    private class CancelLikeUserAction(
        private val userId: Long
    ) : Consumer<Any> {
        override fun accept(arg: Any) {
            val builder = arg as ZYUserBusinessPtlbuf.RequestCancelLikeUser.Builder
            // Kotlin property syntax on the Java builder calls setHead and setUserId, the same
            // setters the other actions call explicitly.
            builder.head = RequestHeaderFactory.buildHead()
            builder.userId = userId
        }
    }

}
