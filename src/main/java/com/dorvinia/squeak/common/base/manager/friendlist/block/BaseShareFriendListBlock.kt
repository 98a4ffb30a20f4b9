/*
 * Shows a horizontal strip of friends from FriendListManager: a synthetic entry with user id -1
 * comes first, followed by at most five friends, and two "more" views appear when the list is
 * longer. Construction binds the views found in the container, builds the adapter and empty view,
 * requests the first page and subscribes to RefreshFriendListEvent. Tapping an item plays a short
 * overlay animation, hands the tap to the subclass, and then removes that friend and reloads.
 * Every load path ends in refreshRv, and onDestroy unregisters from EventBus and sets a flag that
 * makes any later refreshRv clear the list.
 */
package com.dorvinia.squeak.common.base.manager.friendlist.block

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter
import com.dorvinia.lizhifm.ui.recyclerview.adapter.LzQuickAdapter
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import com.dorvinia.squeak.base.base.utils.ToastUtils2
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.event.RefreshFriendListEvent as RefreshFriendList
import com.dorvinia.squeak.common.base.manager.friendlist.FriendListManager
import com.dorvinia.squeak.common.base.manager.friendlist.FriendListManager.IGetFriendListListener
import com.dorvinia.squeak.common.base.manager.friendlist.adapter.FriendItemModel
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.utils.CollectionUtils
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf.user
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * Every view lookup goes through containerView, so if it is null the views stay null and each call
 * that touches them does nothing.
 */
abstract class BaseShareFriendListBlock(mLifeCycleOwner: LifecycleOwner, containerView: View?) :
    BaseBlock(mLifeCycleOwner) {

    private var rvFriendList: RecyclerView? = null
    private var tvFriendListMore: TextView? = null
    private var iftvFriendListMore: IconFontTextView? = null

    /**
     * Set only by onDestroy and read by refreshRv, so a load callback or delayed refresh that
     * finishes after destruction empties the adapter instead of filling it.
     */
    private var mIsDestroy = false

    /**
     * Built in initList; the same object creates FriendItemModel rows and serves as the adapter's
     * child-click listener.
     */
    var mItemDelegate: LzItemDelegate<user>? = null
    private var mListAdapter: BaseQuickAdapter<user, *>? = null
    private var mContainerView: View? = null

    /**
     * Order matters: initView finds rvFriendList before initList attaches the layout manager and
     * adapter to it, initEmptyView needs mListAdapter to exist, and requestData runs last so
     * refreshRv has an adapter to fill.
     */
    init {
        // The guard avoids a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        mContainerView = containerView

        initView()
        initList()
        initEmptyView()
        requestData()
    }

    abstract fun gotoFriendListClick(context: Context)

    abstract fun itemChildClick(view: View?, userList: MutableList<user>, position: Int)

    abstract fun setShareService()

    /**
     * A null context is ignored, so no navigation happens.
     */
    private fun gotoFriendListActivity(context: Context?) {
        context?.let {
            gotoFriendListClick(context)
        }
    }

    private fun initEmptyView() {
        mListAdapter?.setEmptyView(LayoutInflater.from(mContainerView?.context).inflate(R.layout.dialog_share_friend_list_empty, null))
    }

    private fun initList() {
        val manager = LinearLayoutManager(mContainerView?.context)
        manager.orientation = RecyclerView.HORIZONTAL
        rvFriendList?.layoutManager = manager
        mItemDelegate =
                object : LzItemDelegate<user>() {
                    override fun onCreateItemModel(
                            parent: ViewGroup?,
                            viewType: Int
                    ): BaseItemModel<user> {
                        return FriendItemModel(parent!!, viewType)
                    }

                    override fun onItemChildClick(
                            adapter: BaseQuickAdapter<*, *>?,
                            view: View?,
                            position: Int
                    ) {
                        super.onItemChildClick(adapter, view, position)
                        // A repeat tap caught by FastClickUtil within the 1000 interval is dropped
                        // before any network check or animation.
                        if (FastClickUtil.checkFastDoubleClick(-1, 1000)) return
                        // With no network the tap only shows a toast, so nothing is animated,
                        // reported to the subclass or removed.
                        if (!ModuleServiceUtil.HostService.module
                                .isNetworkConnected
                        ) {
                            ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint))
                            return
                        }
                        if (view != null) {
                            when (view.id) {
                                R.id.item -> {
                                    val userList = mListAdapter?.data as MutableList<user>
                                    val ivPortraitShape = view.findViewById<View>(R.id.ivPortraitShape)
                                    // The portrait overlay is made visible when the animation
                                    // starts and hidden again after removal, so GONE means this
                                    // row is idle, and taps during a running animation are
                                    // ignored.
                                    if (ivPortraitShape.visibility == View.GONE) {
                                        startShapeAnim(view, userList, position)
                                        // The subclass is notified right away, while the animation
                                        // and the removal are still pending.
                                        itemChildClick(view, userList, position)
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
        mListAdapter = LzQuickAdapter(mItemDelegate!!)
        mListAdapter?.onItemChildClickListener = mItemDelegate
        (rvFriendList?.itemAnimator as SimpleItemAnimator)?.supportsChangeAnimations = false
        rvFriendList?.adapter = mListAdapter
    }

    /**
     * The reload is posted to the main handler; if it runs after onDestroy, refreshRv sees
     * mIsDestroy and clears the list.
     */
    private fun refreshDataDelay(delay: Long) {
        ApplicationUtils.mMainHandler.postDelayed({ getData() }, delay)
    }

    /**
     * The row is removed from the adapter before the manager's copy is removed, and any exception
     * from either step is swallowed, so the manager step is skipped if the adapter step throws.
     */
    private fun removeItem(user: user, position: Int) {
        try {
            mListAdapter?.remove(position)
            FriendListManager.remove(user)
        } catch (e: Exception) {
        }
    }

    /**
     * Only the first load uses requestFriendListAtFirst; a failure is ignored, which leaves the
     * adapter empty and its empty view showing.
     */
    private fun requestData() {
        FriendListManager.requestFriendListAtFirst(object : IGetFriendListListener {
            override fun onGetFriendListSuccess(userList: List<user>, isLastPage: Boolean) {
                refreshRv(userList)
            }

            override fun onGetFriendListFailed(errorCode: Int) {
            }
        })
    }

    /**
     * Timeline: the overlay animates for 300, removal is posted 300 after it ends, and the reload
     * runs 600 later, so a tap at 0 removes the row at about 600 and reloads at about 1200.
     */
    private fun startShapeAnim(view: View?, userList: MutableList<user>, position: Int) {
        val ivPortraitShape = view?.findViewById<View>(R.id.ivPortraitShape)
        val iftvShape = view?.findViewById<View>(R.id.iftvShape)
        val scaleXAnimator = ObjectAnimator.ofFloat(iftvShape, "scaleX", 0f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(iftvShape, "scaleY", 0f, 1f)
        val alphaPortraitAnimator = ObjectAnimator.ofFloat(ivPortraitShape, "alpha", 0f, 1f)
        scaleXAnimator.interpolator = OvershootInterpolator()
        scaleYAnimator.interpolator = OvershootInterpolator()
        val animatorSet = AnimatorSet()
        animatorSet.duration = 300
        // All three animators run together: the icon scales from 0 to 1 with overshoot while the
        // portrait overlay fades in.
        animatorSet.play(scaleXAnimator)?.with(scaleYAnimator)?.with(alphaPortraitAnimator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                ApplicationUtils.mMainHandler.postDelayed({
                    // The index is checked against the list captured at tap time, so if the list
                    // has shrunk in the meantime the removal and reload are skipped.
                    if (userList.size > position) {
                        val removedItem = userList[position]
                        removeItem(removedItem, position)
                        refreshDataDelay(600)
                        // Hiding both overlays resets the state that the tap check at the GONE
                        // test reads, so the row accepts taps again.
                        ivPortraitShape?.visibility = View.GONE
                        iftvShape?.visibility = View.GONE
                    }
                }, 300)
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                ivPortraitShape?.visibility = View.VISIBLE
                iftvShape?.visibility = View.VISIBLE
            }

        })
        animatorSet.start()
    }

    /**
     * Used by the event subscriber and by the delayed reload after a removal; on failure the
     * current rows stay as they are.
     */
    fun getData() {
        FriendListManager.getFriendList(object : IGetFriendListListener {
            override fun onGetFriendListSuccess(userList: List<user>, isLastPage: Boolean) {
                refreshRv(userList)
            }

            override fun onGetFriendListFailed(errorCode: Int) {

            }
        })
    }

    /**
     * After this, the subscriber gets no further events, but callbacks already pending can still
     * reach refreshRv.
     */
    override fun onDestroy() {
        mIsDestroy = true
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    fun initView() {
        rvFriendList = mContainerView?.findViewById(R.id.rvFriendList)
        tvFriendListMore = mContainerView?.findViewById(R.id.tvFriendListMore)
        iftvFriendListMore = mContainerView?.findViewById(R.id.iftvFriendListMore)
        // Both "more" views stay hidden until refreshRv decides, through setLoadMoreView, whether
        // the list overflows.
        tvFriendListMore?.visibility = View.GONE
        iftvFriendListMore?.visibility = View.GONE
    }

    /**
     * Delivery on the main thread keeps the adapter updates in refreshRv on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(event: RefreshFriendList?) {
        Ln.d("shareParty shareData")
        getData()
    }

    /**
     * Example: 8 users give the head entry plus the first 5 (6 rows) and show "more"; 3 users give
     * 4 rows and hide it; 0 users, or any call after destroy, leave an empty adapter so the empty
     * view shows.
     */
    fun refreshRv(userList: List<user>) {
        val listData = ArrayList(userList)
        if (CollectionUtils.isEmpty(listData) || mIsDestroy) {
            mListAdapter?.setNewData(ArrayList())
            setLoadMoreView(false)
            return
        }
        val newList = mutableListOf<user>()
        // Entry with user id -1 is always placed at the head of the list
        val buildAdd = user.newBuilder().setUserId(-1L).build()
        // userList and listData have the same size, so this check matches the slice taken from
        // listData; 5 is the cap on friends shown.
        if (userList.size <= 5) {
            newList.addAll(listData)
            newList.add(0, buildAdd)
            mListAdapter?.setNewData(newList)
            setLoadMoreView(false)
        } else {
            newList.addAll(listData.subList(0, 5))
            newList.add(0, buildAdd)
            mListAdapter?.setNewData(newList)
            setLoadMoreView(true)
        }
    }

    /**
     * Both views get the same listener, which is set again on each call, so either one opens the
     * full list through gotoFriendListClick.
     */
    fun setLoadMoreView(isShow: Boolean) {
        val visibility = if (isShow) View.VISIBLE else View.GONE

        tvFriendListMore?.visibility = visibility
        tvFriendListMore?.setOnClickListener(View.OnClickListener {
            gotoFriendListActivity(it.context)
        })

        iftvFriendListMore?.visibility = visibility
        iftvFriendListMore?.setOnClickListener(View.OnClickListener {
            gotoFriendListActivity(it.context)
        })
    }
}
