/*
 * Connects a room fragment's seat view model to the event bus and to a token error dialog. On
 * construction it registers for bus events and observes the view model's token error code, showing
 * at most one dialog at a time. Bus events for engine errors, token requests and seat operations
 * are forwarded to the view models. A seat operation refreshes the room and then the seats inside
 * a coroutine. onDestroy unregisters from the bus and cancels that coroutine, and polling starts
 * only through a separate call.
 */
package com.dorvinia.squeak.channel_room.room.block

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2
import com.dorvinia.squeak.base.base.views.dialogs.DialogWrapper
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment
import com.dorvinia.squeak.channel_room.R
import com.dorvinia.squeak.channel_room.agora.AgoraErrorEvent
import com.dorvinia.squeak.channel_room.agora.RequestTokenEvent
import com.dorvinia.squeak.channel_room.room.event.SeatOperationEvent
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.channel_room.room.viewmodel.ClubRoomMainViewModel
import com.dorvinia.squeak.channel_room.room.viewmodel.ClubRoomSeatsViewModel
import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 管理座位列表
 */
class RoomSeatsManagerBlock(private val fragment: BaseFragment, override val containerView: View?) :
        BaseBlock(fragment), LayoutContainer {

    /**
     * Both view models come from ViewModelProvider(fragment), so they are the instances shared
     * with anything else scoped to the same fragment. Lazy delays creation until first use, which
     * for this one is the observe call made from init.
     */
    private val roomSeatsViewModel by lazy {
        ViewModelProvider(fragment).get(ClubRoomSeatsViewModel::class.java)
    }

    private val clubRoomMainViewModel by lazy {
        ViewModelProvider(fragment).get(ClubRoomMainViewModel::class.java)
    }
    /**
     * Holds the coroutine from the latest seat operation event, so a newer event or onDestroy can
     * cancel it.
     */
    private var seatOperationJob: Job? = null
    /**
     * Kept so showErrorDialog can tell whether a dialog is already on screen.
     */
    private var agoraErrorDialog: DialogWrapper? = null

    init {
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initViewModel()
    }

    /**
     * 监听token错误码, 并显示错误弹窗
     */
    private fun initViewModel() {
        roomSeatsViewModel.tokenErrorCode.observe(fragment, Observer { errorCode ->
            showErrorDialog(errorCode)
        })
    }

    /**
     * 显示声网错误弹窗, 用户可以选择重试或者反馈
     *
     */
    private fun showErrorDialog(errorCode: Int) {
        // Error codes that arrive while a dialog is showing are dropped, so a new message appears
        // only after the previous dialog closes.
        if (agoraErrorDialog?.isShowing() == true) {
            return
        }

        agoraErrorDialog = CommonDialog2.Builder(fragment.baseActivity)
                .setStyle2(1)
                .setMessage(ResUtil.getString(R.string.channel_room_token_error_message, errorCode))
                .setConfirmButton(ResUtil.getString(R.string.channel_room_token_error_feedback)) {
                    // Both buttons request a fresh token, and this button also passes the code to
                    // gotoFeedBack.
                    roomSeatsViewModel.requestAgoraToken()
                    gotoFeedBack(errorCode)
                }
                .setCancelButton(ResUtil.getString(R.string.channel_room_token_error_retry)){
                    roomSeatsViewModel.requestAgoraToken()
                }
                .create()
        agoraErrorDialog?.show()
    }

    private fun gotoFeedBack(errCode: Int = 0) {
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Cancelling here keeps a pending refresh from running after the block is destroyed.
        seatOperationJob?.cancel()
        seatOperationJob = null
    }

    /**
     * 声网引擎错误事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEventAgoraEngineError(event: AgoraErrorEvent) {
        // Only codes 123 and 110 are acted on, and every other code is ignored.
        if (event.errorCode == 123) {
            roomSeatsViewModel.handleAgoraEngineError()
        }

        if (event.errorCode == 110) {
            roomSeatsViewModel.requestAgoraToken()
        }
    }

    /**
     * 请求声网token的事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onRequestAgoraTokenEvent(event: RequestTokenEvent) {
        roomSeatsViewModel.requestAgoraToken()
    }

    /**
     * 座位操作事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSeatOperationEvent(event: SeatOperationEvent) {
        // Cancelling the previous job means a quick run of events collapses into the latest
        // refresh.
        seatOperationJob?.cancel()
        seatOperationJob = GlobalScope.launch {
            clubRoomMainViewModel.refreshRoom(this, RoomState.startTime)

            // This runs after refreshRoom returns, reading RoomState.startTime and connectionState
            // at that moment.
            roomSeatsViewModel.updateSeats(RoomState.startTime, true, RoomState.connectionState)
        }
    }

    /**
     * Construction does not start polling, so the owner must call this.
     */
    fun startSeatsPolling() {
        roomSeatsViewModel.startPolling(RoomState.startTime)
    }

}
