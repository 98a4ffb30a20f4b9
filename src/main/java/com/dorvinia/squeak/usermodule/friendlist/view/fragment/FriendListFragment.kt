/*
 * Lazy fragment that hands its root layout to a FriendListBlock and asks that block to reload
 * whenever the page resumes or a FriendListRefreshEvent arrives. It listens on EventBus only
 * between onViewCreated and onDestroyView, matching the lifetime of its view.
 */
package com.dorvinia.squeak.usermodule.friendlist.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.base.views.fragments.BaseLazyFragment
import com.dorvinia.squeak.base.managers.heartbeat.PageTracker
import com.dorvinia.squeak.common.base.eventbus.user.FriendListRefreshEvent
import com.dorvinia.squeak.common.base.utils.kt.extention.registerEventBus
import com.dorvinia.squeak.common.base.utils.kt.extention.unregisterEventBus
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.view.blocks.FriendListBlock
import kotlinx.android.synthetic.main.user_friend_list_fragment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@PageTracker
class FriendListFragment : BaseLazyFragment(){

    companion object {

        const val TAG = "FriendListFragment:"

        @JvmStatic
        fun newInstance(): FriendListFragment {
            return FriendListFragment()
        }

    }

    /**
     * Null until onViewCreated builds it, so the refresh calls use a safe call and do nothing
     * before then.
     */
    private var mFriendListBlock: FriendListBlock? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.user_friend_list_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroyView, so a recreated view registers again without
        // a stale subscription.
        registerEventBus(this)
        initBlock()
    }

    private fun initBlock() {
        mFriendListBlock = FriendListBlock(this, cl_friend_root)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
    }

    /**
     * Delivered on the main thread, the same thread that onResume refreshes from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFriendListRefresh(event: FriendListRefreshEvent) {
        Logz.d("有收到新的好友申请，刷新好友列表数据")
        mFriendListBlock?.refresh()
    }

    override fun onResume() {
        super.onResume()
        Logz.tag(TAG).d("onResume")
        // Reloads on every resume, so the list is current whenever the user returns to the page.
        mFriendListBlock?.refresh()

    }

}
