/*
 * Implements the channel module's service entry points, mostly by forwarding to room singletons
 * such as RoomState, ClubRoomLifeManager, ClubRoomEnterManager and LiveConnectManager. Every
 * openClubRoom overload fills in defaults and ends in checkPermissionAndOpenClubRoom, which asks
 * for microphone access and then hands the room id to ClubRoomEnterManager before ClubRoomActivity
 * is started. The speaker-management methods send a RoomStatus to the open bottom sheet, some also
 * record a tracking event, and then close the sheet. Volume and release calls read the shared room
 * state, so their effect depends on whether a room is currently online.
 */
package com.dorvinia.squeak.channel_room.service

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.permission.Action
import com.dorvinia.squeak.base.activity.ActivityTaskManager
import com.dorvinia.squeak.base.base.utils.AppSettingsNavigator
import com.dorvinia.squeak.base.base.utils.ClubRoomMiniManager
import com.dorvinia.squeak.channel_room.agora.LiveConnectManager
import com.dorvinia.squeak.channel_room.event.SeatPollingHolder
import com.dorvinia.squeak.channel_room.party.sensor.PartySensor
import com.dorvinia.squeak.channel_room.room.bean.RoomStatus
import com.dorvinia.squeak.channel_room.room.helper.ClubRoomSensorDataHelper
import com.dorvinia.squeak.channel_room.room.helper.GuildPermissionBits
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.channel_room.room.manager.ClubRoomEnterManager
import com.dorvinia.squeak.channel_room.room.manager.ClubRoomLifeManager
import com.dorvinia.squeak.channel_room.room.view.ClubRoomActivity
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.bean.EnterRoomExtraInfo
import com.dorvinia.squeak.common.base.bean.GuildPermissionType
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.router.provider.channel.IChannelModuleService
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

class ChannelModuleServiceImp : IChannelModuleService {
    /**
     * The single permission requested before entering a room, and the one value the granted
     * callback accepts.
     */
    private val recordPermission = "android.permission.RECORD_AUDIO"

    /**
     * 检查申请说话权限后，进入房间
     */
    private fun checkPermissionAndOpenClubRoom(activity: Activity, roomId: Long, guildId: String, info: EnterRoomExtraInfo?, guildName: String, noSpeaker: Boolean) {
        // The always callback enters the room whatever the result, while the granted callback
        // enters only when exactly this one permission comes back, and otherwise shows a toast
        // asking the user to open the mic.
        AppSettingsNavigator.createRequest(activity)
                .message(R.string.permission_mic_request)
                .hint(R.string.permission_access_request)
                .permissions(recordPermission)
                .always(object : Action<List<String>> {
                    override fun onAction(data: List<String>) {
                        // A weak reference keeps the pending dispatcher callback from holding the
                        // activity alive; ClubRoomActivity.start receives the reference rather
                        // than the activity itself.
                        val weakActivity = WeakReference(activity)
                        ClubRoomEnterManager.entryRoomDispatcher(roomId, guildId,guildName, info) {
                            ClubRoomActivity.start(weakActivity, it, guildId,guildName, noSpeaker)
                        }
                    }
                }).granted(object : Action<List<String>> {
                    override fun onAction(data: List<String>) {
                        val grantedPermissions = data
                        Logz.i("startClubRoomActivity record permission granted: $grantedPermissions")
                        // A list such as [RECORD_AUDIO] passes, while an empty list or one with
                        // extra entries falls through to the toast.
                        if (grantedPermissions.size == 1 && grantedPermissions.get(0) == recordPermission) {
                            val weakActivity = WeakReference(activity)
                            ClubRoomEnterManager.entryRoomDispatcher(roomId, guildId,guildName, info) {
                                ClubRoomActivity.start(weakActivity, it, guildId,guildName, noSpeaker)
                            }
                        } else {
                            showToast(getString(R.string.permission_pls_open_mic))
                        }
                    }
                }).denied(RecordPermissionDeniedAction).start()
    }

    /**
     * Only logs the denied list; it neither enters the room nor informs the user.
     */
    private object RecordPermissionDeniedAction : Action<List<String>> {
        override fun onAction(data: List<String>) {
            val deniedPermissions = data
            Logz.i("startClubRoomActivity record permission denied: $deniedPermissions")
        }
    }

    override fun canSpeak(view: View, dialog: BaseBottomSheetDialogFragment, userId: Long) {
        // canSpeak, prohibitSpeak and switchAudit send the same RoomStatus shape and differ only
        // in the third argument (4, 3 and 2); unlike the other two, canSpeak records no tracking
        // event.
        dialog.dispatchAction(RoomStatus(1, userId, 4))
        dialog.dismiss()
    }

    /**
     * Converts the permission bits held in RoomState into names; the user card dialog below uses
     * the same conversion.
     */
    override fun getDefaultUserInfoCardPermissions() = GuildPermissionBits.toPermissionNames(RoomState.permissions)

    override fun getOnlineClubRoomId(): Long {
        // Returns RoomState.startTime, the same value releaseLive() treats as the room id.
        return RoomState.startTime
    }

    override fun getRoomMicState(): Boolean {
        return RoomState.isMicOn
    }

    override fun hasPermission(type: GuildPermissionType): Boolean {
        return RoomState.hasPermission(type)
    }

    override fun inviteSpeak(view: View, dialog: BaseBottomSheetDialogFragment, userId: Long) {
        // Uses the two-argument RoomStatus with a leading 0, whereas the other user actions pass 1
        // plus a code.
        dialog.dispatchAction(RoomStatus(0, userId))
        // The tracking labels are shared by the user actions, and only the final code differs per
        // action.
        PartySensor.trackPartyElementClick(view,
                "选择的操作",
                RoomState.startTime,
                "用户资料页-更多",
                "4")
        dialog.dismiss()
    }

    /**
     * Zero means no online room, and the volume setters below depend on that.
     */
    override fun isInLive(): Long {
        return ClubRoomLifeManager.getOnlineRoomId()
    }

    override fun moveToAudit() {
        // Posts a new SeatPollingHolder on the default bus; only its subscribers decide what
        // happens next.
        EventBus.getDefault().post(SeatPollingHolder())
    }

    override fun openClubRoom(activity: Activity, roomId: Long) {
        // The null needs a cast because (Activity, Long, (Boolean) -> Unit) also accepts three
        // arguments, and the cast selects the EnterRoomExtraInfo? overload.
        openClubRoom(activity,roomId,null as EnterRoomExtraInfo?)
    }

    override fun operateRoomPackUp() {
        // Acts on the first ClubRoomActivity returned; the method does nothing if none is open or
        // if the cast fails.
        val activities = ActivityTaskManager.getInstance().getActivitiesByClass(ClubRoomActivity::class.java)
        if (activities.isNullOrEmpty()){
            return
        }
        val clubRoomActivity = activities[0]
        (clubRoomActivity as? ClubRoomActivity)?.operateRoomPackUp()
    }

    override fun prohibitSpeak(view: View, dialog: BaseBottomSheetDialogFragment, userId: Long) {
        dialog.dispatchAction(RoomStatus(1, userId, 3))
        PartySensor.trackPartyElementClick(view,
                "选择的操作",
                RoomState.startTime,
                "用户资料页-更多",
                "2")
        dialog.dismiss()
    }

    override fun releaseLive(roomId: Long) {
        // The leave event is posted before the release, while the room state it may read still
        // exists.
        ClubRoomSensorDataHelper.postLeaveParty("3")
        ClubRoomLifeManager.release(roomId)
    }

    override fun setAdjustPlaybackSignalVolume(volume: Int) {
        // Volume changes are dropped when isInLive() returns 0, so nothing reaches
        // LiveConnectManager without an online room.
        if (isInLive()!=0L){
            LiveConnectManager.setPlaybackVolume(volume)
        }
    }

    override fun setAdjustRecordingSignalVolume(volume: Int) {
        if (isInLive()!=0L){
            LiveConnectManager.setCaptureVolume(volume)
        }
    }

    /**
     * Stores the source and position for later party tracking; position is widened to Long, and a
     * null source is stored as-is.
     */
    override fun setEnterPartySource(contentSource: String?, position: Int) {
        ClubRoomSensorDataHelper.contentSource = contentSource
        ClubRoomSensorDataHelper.position = position.toLong()
    }

    override fun showZYClubUserInfoCardDialog(
        activity: FragmentActivity,
        userId: Long,
        userName: String,
        guildId: String,
        fromPage: Int
    ) {
        // userName is passed after fromPage, and the other optional card arguments are sent as
        // null or false.
        ServiceLocator.userModuleServiceKt.showZYUserInfoCardDialog(activity, userId, guildId, null, false, false, false, GuildPermissionBits.toPermissionNames(RoomState.permissions),
                fromPage, userName, null, null, null, null)
    }

    override fun switchAudit(view: View, dialog: BaseBottomSheetDialogFragment, userId: Long) {
        dialog.dispatchAction(RoomStatus(1, userId, 2))
        PartySensor.trackPartyElementClick(view,
                "选择的操作",
                RoomState.startTime,
                "用户资料页-更多",
                "3")
        dialog.dismiss()
    }

    override fun openClubRoom(activity: Activity, roomId: Long ,info: EnterRoomExtraInfo?) {
        // Supplies an empty guildId and a no-op callback, then continues to the five-argument
        // overload.
        openClubRoom(activity,roomId,"",info,{})
    }

    override fun releaseLive() {
        // Falls back to the mini-room channel id when no start time is recorded, e.g. startTime 0
        // and channelId 77 releases room 77.
        val roomId = if (RoomState.startTime == 0L) ClubRoomMiniManager.channelId else RoomState.startTime
        releaseLive(roomId)
    }

    override fun openClubRoom(activity: Activity, roomId: Long, onResultCallBack: (Boolean) -> Unit) {
        openClubRoom(activity,roomId,"",null,onResultCallBack)
    }

    override fun openClubRoom(activity: Activity, roomId: Long, guildId: String, onResultCallBack: (Boolean) -> Unit) {
        openClubRoom(activity,roomId,guildId,null,onResultCallBack)
    }

    override fun openClubRoom(activity: Activity, roomId: Long, guildId: String, info: EnterRoomExtraInfo?) {
        checkPermissionAndOpenClubRoom(activity,roomId,guildId,info,"",false)
    }

    override fun openClubRoom(activity: Activity, roomId: Long, guildId: String, guildName: String, noSpeaker: Boolean, info: EnterRoomExtraInfo?) {
        checkPermissionAndOpenClubRoom(activity,roomId,guildId,info,guildName,noSpeaker)
    }

    override fun openClubRoom(activity: Activity, roomId: Long, guildId: String, info: EnterRoomExtraInfo?, onResultCallBack: (Boolean) -> Unit) {
        // Calls through without a guild name and with noSpeaker false.
        checkPermissionAndOpenClubRoom(activity,roomId,guildId,info,"",false)
    }

    override fun openClubRoom(activity: Activity, roomId: Long, guildId: String,guildName: String, info: EnterRoomExtraInfo?, onResultCallBack: (Boolean) -> Unit) {
        // Keeps the guild name but always passes noSpeaker false.
        checkPermissionAndOpenClubRoom(activity,roomId,guildId,info,guildName,false)
    }
}
