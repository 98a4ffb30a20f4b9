package com.dorvinia.squeak.views.block

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager.widget.ViewPager
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.R
import com.dorvinia.squeak.common.base.event.EmptyEvent2
import com.dorvinia.squeak.common.base.event.TypedEvent2
import com.dorvinia.squeak.common.base.event2.CountEvent
import com.dorvinia.squeak.common.base.event2.CounterEvent
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home tabs: the pager (vp_home) with the guild page (tab 0), the conversations (tab 1) and
 * the user's own page (tab 2), and the unread counts of the message tab. The pages are made by
 * class name through the activity's fragment factory, the conversations through the IM module.
 * Subscribed to EventBus while the activity lives (see EventBusIndex).
 */
class AppHomeTabBlock(var activity: ZYAppNavHomeActivity, override val containerView: View?) : BaseBlock(activity), LayoutContainer {

    companion object {
        private const val TAG = "AppHomeTabBlock"
        const val TAB_GUILD = 0
        const val TAB_MESSAGE = 1
        const val TAB_MINE = 2
        private const val GUILD_FRAGMENT = "com.dorvinia.squeak.guild.home.view.fragments.GuildChannelFragment"
        private const val MINE_FRAGMENT = "com.dorvinia.squeak.usermodule.mine.MineFragment"
    }

    /**
     * Null while the layout has no ViewPager under vp_home; tab changes are then only recorded.
     */
    private val viewPager: ViewPager? = activity.findViewById<View>(R.id.vp_home) as? ViewPager

    var currentTab = TAB_GUILD
        private set

    /** Unread messages (onEventMsgUnRead) and friend requests (onEventFriendAddUnRead). */
    var msgUnreadCount = 0
        private set
    var friendAddUnreadCount = 0
        private set

    init {
        viewPager?.let { pager ->
            pager.offscreenPageLimit = 2
            pager.adapter = object : FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int = 3
                override fun getItem(position: Int): Fragment = createPage(position)
            }
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    currentTab = position
                }
            })
        }
        EventBus.getDefault().register(this)
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                EventBus.getDefault().unregister(this)
            }
        })
    }

    private fun createPage(position: Int): Fragment {
        val factory = activity.supportFragmentManager.fragmentFactory
        return when (position) {
            TAB_MESSAGE -> ModuleServiceUtil.IMService.module.getConversationListFragment()
            TAB_MINE -> factory.instantiate(activity.classLoader, MINE_FRAGMENT)
            else -> factory.instantiate(activity.classLoader, GUILD_FRAGMENT)
        }
    }

    /**
     * Shows the page of the given tab; an index outside 0..2 is ignored.
     */
    fun selectPage(index: Int) {
        if (index < TAB_GUILD || index > TAB_MINE) {
            Logz.tag(TAG).w("selectPage: no tab $index")
            return
        }
        currentTab = index
        viewPager?.setCurrentItem(index, false)
    }

    /**
     * Returning to the home asks for a tab by the event's type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReturnHomeChangeHomeTabEvent(event: TypedEvent2) {
        selectPage(event.type)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsgUnRead(event: CountEvent) {
        msgUnreadCount = event.count
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFriendAddUnRead(event: CounterEvent) {
        friendAddUnreadCount = event.number
    }

    /**
     * The message counts changed elsewhere: they are read again from the IM module.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateMsgUnreadCountEvent(event: EmptyEvent2) {
        msgUnreadCount = ModuleServiceUtil.IMService.module.getConversationUnreadCount()
    }
}
