/*
 * Holds the current room's session in one process-wide mutable object: identifiers and texts, seat
 * and mic flags, online count and the packed permission bits. Permission checks go through
 * GuildPermissionBits. Seat polling responses update the seat and mic flags and record the user's
 * seat position in ClubRoomSensorDataHelper. reset restores the per-session flags to their
 * defaults between rooms.
 */
package com.dorvinia.squeak.channel_room.room.helper

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.base.utils.ClubRoomMiniManager
import com.dorvinia.squeak.channel_room.room.bean.RoomSeatState
import com.dorvinia.squeak.common.base.bean.GuildPermissionType
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf
import fm.zhiya.party.protocol.bean.LiveCallInfo

object RoomState {
    var callId: String? = null
    var roomCode: String = ""
        set(value) {
            field = value
        }
    var inviteText: String = ""
        set(value) {
            field = value
        }
    var shareText: String = ""
        set(value) {
            field = value
        }
    var hasMySeat: Boolean = false
    var onlineCount: Int = 0
    var seatLimit: Int = 3
    var micMode: Int = 1
    var autoJoin: Boolean = true
    var permissions: Int = 0
    /**
     * Read from isConnected (set when the room is joined) on every access.
     */
    val connectionState: Int
        get() = if (isConnected) 1 else 0
    var myUserId: Long = 0L
    var liveCallInfo: LiveCallInfo? = null
    var startTime : Long = 0L
    var isMicOn: Boolean = true // 我自己的麦克风状态
    var isPaused: Boolean = false // 是否暂停
    var isConnected: Boolean = false // 是否连接上


    /**
     * callId, roomCode, shareText, myUserId, liveCallInfo and autoJoin are left untouched, so they
     * carry over a reset.
     */
    fun reset() {
        hasMySeat = false
        isMicOn = true
        onlineCount = 0
        inviteText = ""
        seatLimit = 3
        micMode = 1
        permissions = 0
        isPaused = false
        isConnected = false
        startTime = 0
    }

    fun hasPermission(type: GuildPermissionType): Boolean =
            GuildPermissionBits.hasPermissionBit(type, permissions)

    /**
     * @return 0=权限未变更或此前无任何权限, 1=权限已变更, 2=失去频道管理权限
     */
    fun updatePermissions(newPermissionsString: ArrayList<String>): Int {
        val newPermissions = GuildPermissionBits.toPermissionBits(newPermissionsString)
        // This must be read before permissions is overwritten, since it is the only record of the
        // old manage-channel flag.
        val hadManageChannel = hasPermission(GuildPermissionType.MANAGE_CHANNEL)
        return if (permissions != newPermissions) {
            Logz.e("updatePermissions   $permissions     $newPermissions")
            when {
                // Going from no permissions to any set still returns 0, so the first grant is not
                // reported as a change.
                GuildPermissionBits.hasNoPermissions(permissions) -> {
                    permissions = newPermissions
                    0
                }
                else -> {
                    permissions = newPermissions
                    // Example: old 0x1001 and a new list of [SPEAK] gives 0x0001; the old value is
                    // non-empty and manage-channel was lost, so the result is 2.
                    if (hadManageChannel) {
                        if (hasPermission(GuildPermissionType.MANAGE_CHANNEL)) 1 else 2
                    } else {
                        1
                    }
                }
            }
        } else {
            0
        }
    }

    fun updateSeatsFromPolling(resp: ZYPartyBusinessPtlbuf.ResponseLiveSeatsPolling.Builder): ZYPartyModelPtlbuf.liveSeat? {
        val mySeat = when {
            // The host seat is checked first, so if myUserId matches it, the regular seats are
            // never searched.
            resp.hostSeat.userId == myUserId -> {
                ClubRoomSensorDataHelper.enterPosition = 1
                resp.hostSeat
            }
            else -> {
                val seats = resp.seatsList
                // A null seats list or no match gives -1, meaning the user holds no seat.
                val index = seats?.indexOfFirst { myUserId == it.userId } ?: -1
                if (index >= 0) {
                    // 主持位记为 1，其它麦位按序号从 2 起记
                    ClubRoomSensorDataHelper.enterPosition = index + 2
                    seats[index]
                } else {
                    null
                }
            }
        }
        hasMySeat = mySeat != null
        isMicOn = mySeat?.state == RoomSeatState.MICRO_ON.state
        return mySeat
    }
}
