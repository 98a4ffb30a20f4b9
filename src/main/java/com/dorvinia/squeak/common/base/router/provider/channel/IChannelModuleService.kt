package com.dorvinia.squeak.common.base.router.provider.channel

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dorvinia.squeak.base.base.router.provider.IBaseService
import com.dorvinia.squeak.common.base.bean.EnterRoomExtraInfo
import com.dorvinia.squeak.common.base.bean.GuildPermissionType
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment

/**
 * Router service contract of the voice channel (club room) module: entering and leaving rooms,
 * the room's speaking controls and its user card.
 */
interface IChannelModuleService : IBaseService {

    fun canSpeak(view: View, dialog: BaseBottomSheetDialogFragment, userId: Long)

    fun getDefaultUserInfoCardPermissions(): ArrayList<String>

    fun getOnlineClubRoomId(): Long

    fun getRoomMicState(): Boolean

    fun hasPermission(type: GuildPermissionType): Boolean

    fun inviteSpeak(view: View, dialog: BaseBottomSheetDialogFragment, userId: Long)

    /** The id of the room the user is in, 0 when none. */
    fun isInLive(): Long

    fun moveToAudit()

    fun operateRoomPackUp()

    fun prohibitSpeak(view: View, dialog: BaseBottomSheetDialogFragment, userId: Long)

    fun releaseLive(roomId: Long)

    fun releaseLive()

    fun setAdjustPlaybackSignalVolume(volume: Int)

    fun setAdjustRecordingSignalVolume(volume: Int)

    fun setEnterPartySource(contentSource: String?, position: Int)

    fun showZYClubUserInfoCardDialog(activity: FragmentActivity, userId: Long, userName: String, guildId: String, fromPage: Int)

    fun switchAudit(view: View, dialog: BaseBottomSheetDialogFragment, userId: Long)

    fun openClubRoom(activity: Activity, roomId: Long)

    fun openClubRoom(activity: Activity, roomId: Long, info: EnterRoomExtraInfo?)

    fun openClubRoom(activity: Activity, roomId: Long, onResultCallBack: (Boolean) -> Unit)

    fun openClubRoom(activity: Activity, roomId: Long, guildId: String, onResultCallBack: (Boolean) -> Unit)

    fun openClubRoom(activity: Activity, roomId: Long, guildId: String, info: EnterRoomExtraInfo?)

    fun openClubRoom(activity: Activity, roomId: Long, guildId: String, guildName: String, noSpeaker: Boolean, info: EnterRoomExtraInfo?)

    fun openClubRoom(activity: Activity, roomId: Long, guildId: String, info: EnterRoomExtraInfo?, onResultCallBack: (Boolean) -> Unit)

    fun openClubRoom(activity: Activity, roomId: Long, guildId: String, guildName: String, info: EnterRoomExtraInfo?, onResultCallBack: (Boolean) -> Unit)
}
