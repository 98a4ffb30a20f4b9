package com.dorvinia.squeak.channel_room.room.block

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.projectx.archDemo.base.BaseBlock
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment
import com.dorvinia.squeak.channel_room.R
import com.dorvinia.squeak.channel_room.room.bean.LiveGuestOperation
import com.dorvinia.squeak.channel_room.room.bean.RoomStatus
import com.dorvinia.squeak.channel_room.room.bean.member.ChatSeatsBean
import com.dorvinia.squeak.channel_room.room.event.SeatOperationEvent
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.channel_room.room.manager.RoomRequestCenter
import com.dorvinia.squeak.channel_room.room.providers.ChatSeatsProvider
import com.dorvinia.squeak.channel_room.room.viewmodel.ClubRoomSeatsViewModel
import com.dorvinia.squeak.common.base.event.SeatInvitationEvent
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.common.base.view.dialog.IBaseBottomDialogRequest
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 房间成员面板: the room's seats as the seats polling reads them (ClubRoomSeatsViewModel), drawn by ChatSeatsItem in
 * a list under the head bar; a tap on a free seat takes it (LiveGuestOperation.GET_SEAT at that index), after which
 * the room and its seats are read again (SeatOperationEvent). handler reads the members (the seats) again on demand.
 * An invitation to a seat (SeatInvitationEvent, a push) asks the invited user, whose answer goes to the back end.
 */
class RoomMemberBlock(private val fragment: BaseFragment, override val containerView: View?) :
    BaseBlock(fragment), LayoutContainer, IBaseBottomDialogRequest {

    private val roomSeatsViewModel by lazy {
        ViewModelProvider(fragment).get(ClubRoomSeatsViewModel::class.java)
    }

    private val seatsBean = ChatSeatsBeanFactory()
    private val adapter = MultiTypeAdapter()

    val handler = MembersHandler()

    /** Reads the room's members (its seats) again from the back end. */
    inner class MembersHandler {
        fun refreshMembers(partyId: Long, needFull: Boolean) {
            roomSeatsViewModel.updateSeats(partyId, needFull, 0)
        }

        fun refreshMembersWithState(partyId: Long, needFull: Boolean, connectionState: Int) {
            roomSeatsViewModel.updateSeats(partyId, needFull, connectionState)
        }
    }

    override fun initBlock() {
        super.initBlock()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        adapter.register(ChatSeatsBean::class.java, ChatSeatsProvider(this))
        seatsBean.seatLimit = RoomState.seatLimit
        seatsBean.onFreeSeatClick = { index -> takeSeat(index) }
        adapter.items = listOf(seatsBean)
        (containerView as? ViewGroup)?.addView(RecyclerView(fragment.requireContext()).also {
            it.layoutManager = LinearLayoutManager(fragment.requireContext())
            it.adapter = adapter
        }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        roomSeatsViewModel.seats.observe(fragment, Observer { resp ->
            seatsBean.hostSeat = if (resp.hasHostSeat()) resp.hostSeat else null
            seatsBean.seats = resp.seatsList
            seatsBean.seatLimit = RoomState.seatLimit
            adapter.notifyItemChanged(0)
        })
    }

    /** Takes the free seat at index; once taken, the room and its seats are read again. */
    private fun takeSeat(index: Int) {
        val requestData = RoomStatus(RoomStatus.TYPE_DEFAULT, RoomState.startTime)
        RoomRequestCenter.instance.requestLiveGuestOperation(fragment.lifecycleScope, RoomState.startTime,
            LiveGuestOperation.GET_SEAT.operation, index) { resp ->
            GetSeatOperationCallback(requestData).invoke(resp != null)
            if (resp != null) {
                EventBus.getDefault().post(SeatOperationEvent())
            }
        }
    }

    /** An invitation to a seat came (a push): it is shown, and the seats are read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeatInvitationEvent(event: SeatInvitationEvent) {
        event.invitation?.let { SeatInvitationTask(it, this).run() }
    }

    /** The user invited (when it is this user, without a seat) is asked; the answer goes to the back end. */
    fun showUserInvitationToUpSeat(inviteeId: Long) {
        if (inviteeId != ZySessionDbHelper.getSession().sessionUid || RoomState.hasMySeat) {
            return
        }
        CommonDialog2.Builder(fragment.baseActivity)
            .setStyle2(1)
            .setMessage(ResUtil.getString(R.string.channel_room_seat_invitation))
            .setConfirmButton(ResUtil.getString(R.string.channel_room_seat_invitation_accept)) { replySeatInvitation(true) }
            .setCancelButton(ResUtil.getString(R.string.channel_room_seat_invitation_refuse)) { replySeatInvitation(false) }
            .create()
            .show()
    }

    private fun replySeatInvitation(accept: Boolean) {
        RoomRequestCenter.instance.requestReplySeatInvitation(fragment.lifecycleScope, RoomState.startTime, accept) { resp ->
            if (resp != null && accept) {
                EventBus.getDefault().post(SeatOperationEvent())
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
