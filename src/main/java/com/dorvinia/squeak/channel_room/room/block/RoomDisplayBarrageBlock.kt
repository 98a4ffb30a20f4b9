/*
 * Shows the room's danmaku in one DanMuView, feeding it from two sources: the user's own sent
 * messages, observed from ClubRoomDanmuViewModel, and everyone else's comments, received as
 * LiveCommentsEvent over EventBus. Both paths build items through createDanMu, which gives each
 * item a DanmuTouchListener. A tap on an item posts a DanmuSendRunnable that pauses the item and
 * opens ZYClubBottomDialog, and the item resumes when the dialog is dismissed. attach must run
 * after the fragment's view exists, and teardown happens when the view lifecycle reaches
 * ON_DESTROY.
 */
package com.dorvinia.squeak.channel_room.room.block

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import com.dorvinia.squeak.channel_room.R
import com.dorvinia.squeak.channel_room.party.sensor.PartySensor
import com.dorvinia.squeak.channel_room.room.bean.RoomComment
import com.dorvinia.squeak.channel_room.room.bean.SendDanmuBean
import com.dorvinia.squeak.channel_room.room.helper.RoomState
import com.dorvinia.squeak.channel_room.room.view.ZYClubBottomDialog
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.DanMuView
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.core.DanMuItem
import com.dorvinia.squeak.channel_room.room.view.widgets.danmuku.view.OnDanMuTouchCallBackListener
import com.dorvinia.squeak.channel_room.room.viewmodel.ClubRoomDanmuViewModel
import com.dorvinia.squeak.common.base.event.LiveCommentsEvent
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The room's danmaku (mDanmuView): the user's own as each is sent (ClubRoomDanmuViewModel), the others' as the back
 * end pushes the room's comments (LiveCommentsEvent).
 */
class RoomDisplayBarrageBlock : BaseChannelRoomBlock() {

    /**
     * Assigned in attach before the observer and EventBus subscription are registered, so neither
     * handler can reach it uninitialised.
     */
    private lateinit var mDanmuView: DanMuView
    /**
     * Holds only the most recent launch, because each new bean replaces this reference.
     */
    private var sendDanmuJob: Job? = null
    /** The times of the user's own danmaku shown. */
    private val mHasPendingDanmuSet = HashSet<Long>()

    override fun attach(fragment: BaseFragment) {
        super.attach(fragment)
        // requireView throws if the fragment has no view yet, so attach must be called after the
        // view is created.
        mDanmuView = fragment.requireView().findViewById(R.id.mDanmuView)
        // Bound to viewLifecycleOwner, so the observer stops delivering when the view is
        // destroyed.
        ViewModelProvider(fragment).get(ClubRoomDanmuViewModel::class.java).sendDanmuBean
            .observe(fragment.viewLifecycleOwner, DanmuBeanObserver())
        EventBus.getDefault().register(this)
        // Pairs with the register call above: on view ON_DESTROY it unsubscribes from EventBus and
        // cancels the pending send job.
        fragment.viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                EventBus.getDefault().unregister(this)
                sendDanmuJob?.cancel()
            }
        })
    }

    /** The room's new comments: the others' are shown (the user's own were shown as sent). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveCommentsEvent(event: LiveCommentsEvent) {
        // If the fragment is detached, the whole batch is dropped rather than queued.
        val activity = fragment.activity ?: return
        for (comment in event.comments.map { RoomComment(it) }) {
            // Own comments are skipped here because DanmuBeanObserver already showed them when
            // sent, so showing them again would duplicate them.
            if (comment.userId != RoomState.myUserId) {
                mDanmuView.jumpDanmu(createDanMu(activity, comment.userId, comment.createTime, comment.portrait, comment.content))
            }
        }
    }

    private fun createDanMu(context: Context, userId: Long, createTime: Long, portrait: String?, text: String?): DanMuItem {
        // Converts dp to pixels; with density 3, the avatar is 72 px square, the padding 12 px,
        // the margin 18 px and the right background padding 30 px.
        val density = context.resources.displayMetrics.density
        return DanMuItem().apply {
            this.text = text
            this.createTime = createTime
            avatarUrl = portrait
            avatarWidth = (24 * density).toInt()
            avatarHeight = avatarWidth
            paddingLeft = (4 * density).toInt()
            description = text
            // scaledDensity also applies the user's font scale, so the text size follows system
            // font settings.
            descriptionTextSize = 14 * context.resources.displayMetrics.scaledDensity
            descriptionTextColor = ContextCompat.getColor(context, R.color.white_90)
            descriptionMarginLeft = (6 * density).toInt()
            backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.channel_bg_danmu_item)
            // Left, top and bottom background padding all reuse the 4 dp paddingLeft value.
            backgroundPaddingLeft = paddingLeft
            backgroundPaddingTop = paddingLeft
            backgroundPaddingRight = (10 * density).toInt()
            backgroundPaddingBottom = paddingLeft
            // The listener's roomId parameter receives RoomState.startTime, and isMine is true
            // when the item's userId matches RoomState.myUserId.
            setOnTouchCallBackListener(DanmuTouchListener(userId, userId == RoomState.myUserId, RoomState.startTime, this))
        }
    }

    inner class DanmuBeanObserver : Observer<SendDanmuBean> {

        override fun onChanged(bean: SendDanmuBean) {
            onBeanReceived(bean)
        }

        private fun onBeanReceived(bean: SendDanmuBean) {
            // Runs on the main dispatcher because it touches the view, and GlobalScope is not tied
            // to the fragment, which is why attach cancels this job on destroy.
            sendDanmuJob = GlobalScope.launch(Dispatchers.Main) {
                val activity = fragment.activity ?: return@launch
                // Without cached user info nothing is shown and the timestamp is not recorded.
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
            // Ignores taps within 1000 ms keyed on the view id, so the throttle is shared by every
            // item, not applied per item.
            if (FastClickUtil.checkFastDoubleClick(R.id.mDanmuView, 1000L)) {
                return
            }
            if (!isCallBack) {
                // Posting defers opening the dialog until after the current touch dispatch
                // finishes.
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
                    // The text comes from the tapped item passed to callBack, but createTime comes
                    // from the item this listener was created with.
                    ZYClubBottomDialog.show(activity, item.text.toString(), roomId, userId, danmu.createTime, isOwner).setDismissListener(
                        DismissCallback2()
                    )
                    // The item stays paused until DismissCallback2 resumes it when the dialog is
                    // dismissed.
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
