/*
 * Enters a club room for the current user, either by resuming a minimized room from local state or
 * by sending an enter-party request. entryRoomDispatcher is the entry point: it captures the
 * minimized-room state and the user id, then disposeEntryRoom clears any other minimized room and
 * chooses between resuming and requesting. A successful response fills RoomState, and both paths
 * end in handleCallBack, which marks the user as in the room and invokes the stored callback. All
 * state lives in singleton fields, and each entry call overwrites them.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils
import com.dorvinia.squeak.base.activity.ActivityTaskManager
import com.dorvinia.squeak.base.base.utils.ClubRoomMiniManager
import com.dorvinia.squeak.channel_room.party.sensor.PartySensor
import com.dorvinia.squeak.channel_room.room.helper.ClubRoomSensorDataHelper
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.common.base.bean.EnterRoomExtraInfo
import com.dorvinia.squeak.common.base.bean.WalletPayUrl
import com.dorvinia.squeak.common.base.network.RespWrapper
import com.dorvinia.squeak.common.base.network.SoundpairRequests
import com.dorvinia.squeak.common.base.network.commonRequestInScope
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf
import fm.zhiya.party.protocol.response.ResponseEnterParty

object ClubRoomEnterManager {

    /**
     * Set while an enter request is in flight. requestEnterLive drops further requests until the
     * request callback clears it.
     */
    private var isRequestEnter = false

    private var roomId: Long = 0

    /**
     * This field and isFromMiniState hold ClubRoomMiniManager's channel id and active flag.
     * entryRoomDispatcher reads them before enterRoomPrepare resets that manager.
     */
    private var miniRoomId: Long = 0

    private var isFromMiniState = false

    /**
     * Invoked with RoomState.startTime once entry succeeds. Both entry paths set startTime to the
     * room id.
     */
    private var afterSuccess:((roomId:Long)->Unit) ?= null

    /**
     * Supplies the room name for the VIP payment page. It is cleared only after a successful
     * entry.
     */
    private var enterRoomExtraInfo: EnterRoomExtraInfo? = null

    private var guildId: String = ""

    private var guildName: String = ""

    fun disposeEntryRoom(
        roomId: Long,
        guildId: String,
        guildName: String,
        isNeedQuitOld:Boolean = false,
        afterSuccess:((roomId:Long)->Unit)?) {
        // roomId is stored before enterRoomPrepare runs, so preparation compares the new room
        // against miniRoomId.
        this.afterSuccess = afterSuccess
        this.roomId = roomId
        if (isNeedQuitOld) {
            enterRoomPrepare()
        }
        Logz.tag("disposeEntryRoom").i("roomId - $roomId")
        Logz.tag("disposeEntryRoom").i("miniRoomId - $miniRoomId")
        Logz.tag("disposeEntryRoom").i("isFromMiniState - $isFromMiniState")
        // A roomId of 0 skips both branches, so only the preparation step takes effect.
        if (roomId != 0L) {
            // Re-entering the minimized room: restore its state without a new request
            if (isFromMiniState && roomId == miniRoomId) {
                RoomState.startTime = roomId
                RoomState.inviteText = guildId
                RoomState.shareText = guildName
                handleCallBack()
                PartySensor.trackVoiceChannelPage("live/clubRoom", roomId)
            } else {
                requestEnterLive(roomId, RoomState.myUserId)
            }
        }
    }

    /**
     * Leaves the previously minimized room before entering another one.
     */
    private fun enterRoomPrepare() {
        // Example: with room 5 minimized, entering room 7 posts the leave event and releases room
        // 5, while entering room 5 again keeps it. The leave event is skipped when no room was
        // minimized (id 0), but release still runs.
        if (miniRoomId != roomId) {
            if (miniRoomId > 0L) {
                ClubRoomSensorDataHelper.postLeaveParty("3")
            }
            ClubRoomLifeManager.release(miniRoomId)
        }
        // RoomState is kept only when resuming the same minimized room. Any other entry sets
        // autoJoin and then resets RoomState.
        if (!isFromMiniState || miniRoomId != roomId) {
            RoomState.autoJoin = true
            RoomState.reset()
        }
        ClubRoomMiniManager.reset()
        ServiceLocator.FloatWindowServiceHolder.floatWindowService.dismissFloatWindow(ApplicationContext.getContext())
    }

    fun entryRoomDispatcher(
        roomId: Long,
        guildId: String,
        guildName: String,
        enterRoomExtraInfo: EnterRoomExtraInfo? = null,
        afterSuccess:((roomId:Long)->Unit)?
    ) {
        this.enterRoomExtraInfo = enterRoomExtraInfo
        this.guildId = guildId
        this.guildName = guildName
        // This must be read before disposeEntryRoom, because enterRoomPrepare resets
        // ClubRoomMiniManager.
        isFromMiniState = ClubRoomMiniManager.active
        miniRoomId = ClubRoomMiniManager.channelId
        ZySessionDbHelper.getSession().run {
            RoomState.myUserId = sessionUid
        }
        disposeEntryRoom(roomId, guildId, guildName, true, afterSuccess)
    }

    private fun handleCallBack() {
        // A fresh entry starts paused, and resuming the same minimized room starts unpaused.
        if (!isFromMiniState || roomId != miniRoomId) {
            RoomState.isPaused = true
        } else {
            RoomState.isPaused = false
        }
        ClubRoomLifeManager.setIsInRoom(true)
        afterSuccess?.invoke(RoomState.startTime)
    }

    private fun parseLiveEnterResp(wrapper: RespWrapper<ITResponse<ResponseEnterParty>>) {
        // state 0: a response was received, -1: request failed
        if (wrapper.state == 0) {
            // Codes other than 0 and 4 only reach this log, so afterSuccess is not invoked for
            // them.
            Logz.tag("enterLive").i("STATE_SUCCESS rCode - ${wrapper.value?.code}")
            // Code 0 copies the room's live and call info into RoomState. seatLimit falls back to
            // 3 and micMode to 1 when the response lacks them.
            if (wrapper.value?.code == 0) {
                RoomState.startTime = roomId
                RoomState.inviteText = guildId
                RoomState.shareText = guildName
                RoomState.roomCode = wrapper.value?.data?.liveInfo?.name ?: ""
                RoomState.isConnected = true
                RoomState.callId = wrapper.value?.data?.liveCallInfo?.appId
                RoomState.liveCallInfo = wrapper.value?.data?.liveCallInfo
                RoomState.seatLimit = wrapper.value?.data?.liveInfo?.timbreType ?: 3
                RoomState.micMode = wrapper.value?.data?.liveInfo?.soundScene ?: 1
                PartySensor.trackVoiceChannelPage("live/clubRoom", roomId)
                handleCallBack()
                enterRoomExtraInfo = null
            } else if (wrapper.value?.code == 4) {
                // Code 4: open the VIP channel payment page
                ActivityTaskManager.getInstance().resumedActivity?.let { activity ->
                    ServiceLocator.walletService.launchVipChannelPayActivity(
                        activity,
                        WalletPayUrl.getVipIntroUrl(),
                        enterRoomExtraInfo?.roomName ?: "",
                        guildId,
                        "party",
                        roomId.toString()
                    )
                }
            }
        } else {
            Logz.tag("enterLive").i("STATE_FAIL")
        }
    }


    private fun requestEnterLive(partyId: Long, userId: Long) {
        // A call made while a request is pending returns without sending anything.
        if (isRequestEnter) return
        isRequestEnter = true
        RoomRequestCenter.requestEnterParty(
            partyId = partyId,
            userId = userId,
            gtoken = "",
            requestCallback = {
                isRequestEnter = false
                if (it != null) {
                    // The server prompt is shown one second later on the main handler, while the
                    // response is parsed at once.
                    if (it.data?.prompt != null) {
                        val runnable = {
                            PromptUtil.getInstance().showLegacyPrompt(it.data.prompt)
                        }
                        ApplicationUtils.mMainHandler.postDelayed(
                            runnable,
                            1000L
                        )
                    }
                    parseLiveEnterResp(RespWrapper<ITResponse<ResponseEnterParty>>().apply {
                        value = it
                        state = 0
                    })
                } else {
                    // A null response is wrapped with state -1, so parseLiveEnterResp takes its
                    // failure branch.
                    parseLiveEnterResp(RespWrapper<ITResponse<ResponseEnterParty>>().apply {
                        state = -1
                    })
                }
            }
        )
    }

    /**
     * Logs the invite and sends a live-invite request for the given user and party. It shows any
     * server prompt through the application context and only logs on error.
     */
    private fun requestInviteFriend(partyId: Long, inviteUserId: Long) {
        Logz.tag("InviteFriend").i("\u9080\u8bf7\u597d\u53cb $inviteUserId \u5230 $partyId")
        commonRequestInScope<ZYSoundpairBusinessPtlbuf.ResponseLiveInviteUser.Builder>(
            onError = {
                Logz.tag("InviteFriend").i("\u9080\u8bf7\u597d\u53cb\u5931\u8d25")
            },
            onHandlePrompt = {
                if (it.hasPrompt()) {
                    PromptUtil.getInstance().showPromptWithAppContext(it.prompt)
                }
            },
            request = {
                SoundpairRequests.liveInviteUser(inviteUserId, partyId)
            })
    }

}
