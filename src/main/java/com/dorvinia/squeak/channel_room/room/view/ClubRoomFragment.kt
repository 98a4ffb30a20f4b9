package com.dorvinia.squeak.channel_room.room.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment
import com.dorvinia.squeak.channel_room.R
import com.dorvinia.squeak.channel_room.room.bean.RoomExtraKeys
import com.dorvinia.squeak.channel_room.room.block.RoomDanmuInputBoxBlock
import com.dorvinia.squeak.channel_room.room.block.RoomDisplayBarrageBlock
import com.dorvinia.squeak.channel_room.room.block.RoomHeadBarBlock
import com.dorvinia.squeak.channel_room.room.block.RoomMemberBlock
import com.dorvinia.squeak.channel_room.room.block.RoomSeatsManagerBlock
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.channel_room.room.manager.ClubRoomLifeManager

/**
 * The voice room page that ClubRoomActivity shows once the room is entered: the head bar
 * (RoomHeadBarBlock: the channel name, pack up, settings) and the seats (RoomSeatsManagerBlock polls them, RoomMemberBlock draws them). Back packs the room up into the mini
 * bar, as the head bar's pack-up icon does; the danmaku: typed in RoomDanmuInputBoxBlock, shown by RoomDisplayBarrageBlock; a channel deleted from its settings leaves the room.
 */
class ClubRoomFragment : BaseFragment() {

    companion object {
        fun newInstance(noSpeaker: Boolean): ClubRoomFragment {
            return ClubRoomFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(RoomExtraKeys.noSpeaker, noSpeaker)
                }
            }
        }
    }

    private var headBarBlock: RoomHeadBarBlock? = null
    private var seatsManagerBlock: RoomSeatsManagerBlock? = null
    private var memberBlock: RoomMemberBlock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened as a listener: the user is not put on a seat by itself.
        if (arguments?.getBoolean(RoomExtraKeys.noSpeaker, false) == true) {
            RoomState.autoJoin = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.channel_fragment_club_room, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headBarBlock = RoomHeadBarBlock(this, view).also {
            it.initBlock()
            // RoomState.roomCode holds the room's name from the enter response.
            it.updateChannelName(RoomState.roomCode, false)
            it.updateSettingState()
        }
        seatsManagerBlock = RoomSeatsManagerBlock(this, view).also { it.startSeatsPolling() }
        memberBlock = RoomMemberBlock(this, view).also { it.initBlock() }
        RoomDanmuInputBoxBlock(this, view).initBlock()
        RoomDisplayBarrageBlock().attach(this)
        (activity as? ClubRoomActivity)?.hideBackground()
    }

    /**
     * Whether the room packed up into the mini bar is still live.
     */
    fun isMiniModeEnabled(): Boolean = RoomState.isConnected

    fun onBackPressed() {
        packUpRoom()
    }

    fun packUpRoom() {
        headBarBlock?.operateRoomPackUp()
    }

    /**
     * The channel was renamed in its settings page.
     */
    fun updateChannelName(channelName: String) {
        RoomState.roomCode = channelName
        headBarBlock?.updateChannelName(channelName, false)
    }

    /**
     * The channel was deleted in its settings page: the room is left and the page closes.
     */
    fun onChannelDeleted(roomId: Long) {
        ClubRoomLifeManager.release(roomId)
        activity?.finish()
    }
}
