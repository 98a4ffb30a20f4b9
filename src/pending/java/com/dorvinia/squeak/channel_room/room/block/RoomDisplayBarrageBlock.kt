package com.dorvinia.squeak.channel_room.room.block

import androidx.lifecycle.Observer
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import com.dorvinia.squeak.channel_room.R
import com.dorvinia.squeak.channel_room.party.sensor.PartySensor
import com.dorvinia.squeak.channel_room.room.bean.SendDanmuBean
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.channel_room.room.view.ZYClubBottomDialog
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.core.DanMuItem
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.view.OnDanMuTouchCallBackListener
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RoomDisplayBarrageBlock : BaseChannelRoomBlock() {

    inner class DanmuBeanObserver : Observer<SendDanmuBean> {

        override fun onChanged(bean: SendDanmuBean) {
            onBeanReceived(bean)
        }

        private fun onBeanReceived(bean: SendDanmuBean) {
            // Each new bean replaces sendDanmuJob, so only the latest launched job is held.
            sendDanmuJob = GlobalScope.launch(Dispatchers.Main) {
                val activity = fragment.activity ?: return@launch
                val mineUserInfo = UserDao.getInstance().mineUserInfo ?: return@launch

                val portraitURL = mineUserInfo.cardImage
                mDanmuView.jumpDanmu(
                    createDanMu(
                        activity,
                        mineUserInfo.id,
                        bean.timestamp,
                        portraitURL,
                        bean.text
                    )
                )
                // The timestamp is recorded only after jumpDanmu runs; an early return for a
                // missing activity or user info leaves it unrecorded.
                mHasPendingDanmuSet.add(bean.timestamp)
            }
        }
    }

    inner class DanmuTouchListener(
        private val userId: Long,
        private val isMine: Boolean,
        private val roomId: Long,
        private val danmu: DanMuItem
    ) : OnDanMuTouchCallBackListener {

        override fun callBack(danMu: DanMuItem, isCallBack: Boolean) {
            // Taps within 1000 ms on the same view id are dropped, so a double tap cannot open two
            // dialogs or pause the item twice.
            if (FastClickUtil.checkFastDoubleClick(R.id.mDanmuView, 1000L)) {
                return
            }
            if (!isCallBack) {
                // Posting defers the dialog until after the current touch event has been handled
                // by the view.
                mDanmuView.post(DanmuSendRunnable(danMu))
            }
        }

        private inner class DanmuSendRunnable(private val item: DanMuItem) : Runnable {
            override fun run() {
                val activity = fragment.activity
                if (activity != null) {
                    PartySensor.trackPartyElementClick(mDanmuView, "点击弹幕", RoomState.startTime)
                    // 点击弹幕显示操作弹窗
                    val isOwner = userId == ZySessionDbHelper.getSession().sessionUid || isMine
                    ZYClubBottomDialog.show(activity, item.text.toString(), roomId, userId, danmu.createTime, isOwner).setDismissListener(
                        DismissCallback2()
                    )
                    // The item stays paused while the dialog is open; DismissCallback2 resumes it
                    // on dismiss, so the pause and resume always come as a pair per shown dialog.
                    item.pause()
                }
            }

            private inner class DismissCallback2 : ZYClubBottomDialog.DismissListener {
                override fun onDismiss() {
                    item.resume()
                }
            }
        }
    }
}
