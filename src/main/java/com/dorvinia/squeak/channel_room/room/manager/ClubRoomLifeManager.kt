/*
 * Tracks whether the user is in a club room, works out which value counts as the online room id,
 * and tears room state down when the user leaves. getOnlineRoomId reads the in-room flag and the
 * main polling job. release resets room and mini-window state, dismisses the float window and can
 * ask the server to leave. It then unregisters from EventBus, cancels polling and clears the
 * connect token. setIsInRoom registers again, so seat-change pushes reach
 * onRoomSeatChangeInfoPushEvent after a release.
 */
package com.dorvinia.squeak.channel_room.room.manager

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.base.utils.ClubRoomMiniManager
import com.dorvinia.squeak.channel_room.agora.LiveConnectManager
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.common.base.event.SeatChangeEvent
import com.dorvinia.squeak.common.base.route.ServiceLocator
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object ClubRoomLifeManager {
    private var isInRoom: Boolean = false
    private var mainPollingJob: Job? = null

    /**
     * Registers on first use of the object; release unregisters and entering a room registers
     * again.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * In the room, or outside it while polling is active, the result is RoomState.startTime when
     * nonzero, else ClubRoomMiniManager.channelId. Outside the room with no active polling job it
     * returns 0, even if startTime is set.
     */
    fun getOnlineRoomId(): Long {
        return if (isInRoom) {
            if (RoomState.startTime != 0L) {
                RoomState.startTime
            } else {
                ClubRoomMiniManager.channelId
            }
        } else {
            if (mainPollingJob?.isActive == true) {
                // 小窗外的就判断一下startTime是否为异常0
                if (RoomState.startTime != 0L) {
                    RoomState.startTime
                } else {
                    ClubRoomMiniManager.channelId
                }
            } else {
                0
            }
        }
    }

    /**
     * Only a positive roomId resets state, dismisses the window and may send a leave request.
     * Unregistering, stopping polling and clearing the token run for any roomId, including 0.
     */
    fun release(roomId: Long, leave: Boolean = true) {
        if (roomId > 0) {
            RoomState.reset()
            ClubRoomMiniManager.reset()
            ServiceLocator.FloatWindowServiceHolder.floatWindowService.dismissFloatWindow(ApplicationContext.getContext())
            if (leave) {
                // A null response means the leave request failed
                RoomRequestCenter.requestLeaveLive(roomId = roomId) { response ->
                    if (response != null) {
                        Logz.tag("ClubRoomLifeManager").i("release - onSuccess - $roomId")
                    } else {
                        Logz.tag("ClubRoomLifeManager").i("release - onError - $roomId")
                    }
                }
            }
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        stopRoomMainPollingJob()
        LiveConnectManager.clearToken()
    }

    /**
     * Only passing true registers with EventBus; passing false keeps the current registration.
     */
    fun setIsInRoom(isInRoom: Boolean) {
        this.isInRoom = isInRoom
        if (isInRoom && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun setRoomMainPollingJob(job: Job?) {
        mainPollingJob = job
    }

    /**
     * Nulling the reference after cancel makes getOnlineRoomId return 0 while the user is out of
     * the room, until a new job is set.
     */
    fun stopRoomMainPollingJob() {
        mainPollingJob?.cancel()
        mainPollingJob = null
    }

    /**
     * MAIN thread mode delivers the push on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomSeatChangeInfoPushEvent(event: SeatChangeEvent) {
        // Only the first change entry for the current user is used. Type 1 releases the engine;
        // other types and a null list do nothing.
        event.seatChanges?.find {
            it.userId == RoomState.myUserId
        }?.let {
            if (it.type == 1) {
                LiveConnectManager.releaseEngine()
            }
        }
    }
}
