package com.dorvinia.squeak.views.block

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.R
import com.dorvinia.squeak.common.base.event.EmptyEvent2
import com.dorvinia.squeak.common.base.event.TypedEvent2
import com.dorvinia.squeak.common.base.event2.CountEvent
import com.dorvinia.squeak.common.base.event2.CounterEvent
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.guild.home.bean.guild.GuildItem
import com.dorvinia.squeak.guild.home.manager.JoinedGuildManager
import com.dorvinia.squeak.guild.home.view.fragments.GuildChannelFragment
import com.dorvinia.squeak.guild.home.view.fragments.GuildCreateWelcomeFragment
import com.dorvinia.squeak.message.model.target.ChangeMessageTabEvent
import com.dorvinia.squeak.views.activities.ZYAppNavHomeActivity
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home tabs: the pager (vp_home) with the guild page (tab 0), the messages (tab 1, [MessagePage]) and
 * the user's own page (tab 2), the tab bar (tab_container), and the unread counts of the message
 * tab. Tab 0 shows the joined servers (JoinedGuildManager) in the server rail (rv_home_guild_rail)
 * and the channels of the picked one (GuildChannelFragment); with no server joined, the welcome
 * page (GuildCreateWelcomeFragment). The user's page is made by class name through the activity's
 * fragment factory, the conversations through the IM module.
 * Subscribed to EventBus while the activity lives (see EventBusIndex).
 */
class AppHomeTabBlock(var activity: ZYAppNavHomeActivity, override val containerView: View?) : BaseBlock(activity), LayoutContainer {

    companion object {
        private const val TAG = "AppHomeTabBlock"
        const val TAB_GUILD = 0
        const val TAB_MESSAGE = 1
        const val TAB_MINE = 2
        /** Item ids of tab 0's page: before the list loads, the welcome page, a server's page (from its id). */
        private const val GUILD_PAGE_LOADING = 0L
        private const val GUILD_PAGE_WELCOME = -1L
        private const val GUILD_PAGE_BASE = 3L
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

    /** The joined servers as last loaded; null before the first load answers. */
    var guilds: List<GuildItem>? = null
        private set

    /** The server whose channels tab 0 shows; null while none is joined. */
    var currentGuild: GuildItem? = null
        private set

    private val guildRail: RecyclerView? = activity.findViewById(R.id.rv_home_guild_rail)
    private val guildRailAdapter = GuildRailAdapter()

    /** Tab 0's page as the pager holds it, and the item id it was made for. */
    private var guildPage: Any? = null
    private var guildPageId = GUILD_PAGE_LOADING

    init {
        viewPager?.let { pager ->
            pager.offscreenPageLimit = 2
            pager.adapter = object : FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int = 3
                override fun getItem(position: Int): Fragment = createPage(position)
                override fun getItemId(position: Int): Long = if (position == TAB_GUILD) guildPageItemId() else position.toLong()
                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val page = super.instantiateItem(container, position)
                    if (position == TAB_GUILD) {
                        guildPage = page
                        guildPageId = guildPageItemId()
                    }
                    return page
                }
                // Tab 0's page is made again when another server (or none) is to be shown.
                override fun getItemPosition(page: Any): Int {
                    return if (page === guildPage && guildPageId != guildPageItemId()) PagerAdapter.POSITION_NONE else PagerAdapter.POSITION_UNCHANGED
                }
            }
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    currentTab = position
                    updateGuildRail()
                }
            })
        }
        guildRail?.layoutManager = LinearLayoutManager(activity)
        guildRail?.adapter = guildRailAdapter
        bindTab(R.id.tv_home_tab_guild, TAB_GUILD)
        bindTab(R.id.tv_home_tab_message, TAB_MESSAGE)
        bindTab(R.id.tv_home_tab_mine, TAB_MINE)
        JoinedGuildManager.joinedGuilds.observe(activity, Observer { showGuilds(it) })
        JoinedGuildManager.openGuild.observe(activity, Observer { selectGuild(it) })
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
            TAB_MESSAGE -> MessagePage()
            TAB_MINE -> factory.instantiate(activity.classLoader, MINE_FRAGMENT)
            else -> when {
                guilds == null -> GuildChannelFragment.newInstance(null)
                currentGuild == null -> GuildCreateWelcomeFragment.newInstance()
                else -> GuildChannelFragment.newInstance(currentGuild)
            }
        }
    }

    private fun guildPageItemId(): Long {
        val guild = currentGuild
        return when {
            guilds == null -> GUILD_PAGE_LOADING
            guild == null -> GUILD_PAGE_WELCOME
            else -> GUILD_PAGE_BASE + (guild.id.hashCode().toLong() and 0xffffffffL)
        }
    }

    private fun bindTab(id: Int, index: Int) {
        activity.findViewById<View>(id)?.setOnClickListener { selectPage(index) }
    }

    /**
     * The joined servers loaded: the shown server stays when it is still joined, else the first
     * one is shown (none: the welcome page).
     */
    private fun showGuilds(list: List<GuildItem>) {
        guilds = list
        val shown = currentGuild?.let { current -> list.firstOrNull { it.id == current.id } }
        setCurrentGuild(shown ?: list.firstOrNull())
    }

    /**
     * Shows the channels of the given server on tab 0.
     */
    fun selectGuild(guild: GuildItem) {
        if (guilds == null) {
            guilds = listOf(guild)
        }
        setCurrentGuild(guild)
    }

    private fun setCurrentGuild(guild: GuildItem?) {
        currentGuild = guild
        guildRailAdapter.notifyDataSetChanged()
        updateGuildRail()
        viewPager?.adapter?.notifyDataSetChanged()
    }

    /** The rail shows on tab 0 while a server is joined. */
    private fun updateGuildRail() {
        guildRail?.visibility = if (currentTab == TAB_GUILD && !guilds.isNullOrEmpty()) View.VISIBLE else View.GONE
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
        updateGuildRail()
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

    /** A row of the server rail: the server's name; the shown server is in bold. A tap shows its channels. */
    private inner class GuildRailAdapter : RecyclerView.Adapter<GuildRailAdapter.Holder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.tv_home_guild_rail_name)
        }

        override fun getItemCount(): Int = guilds?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.app_home_guild_rail_item, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val guild = guilds?.getOrNull(position) ?: return
            val shown = guild.id == currentGuild?.id
            holder.name.text = guild.name
            holder.name.isSelected = shown
            holder.name.setTypeface(null, if (shown) Typeface.BOLD else Typeface.NORMAL)
            holder.itemView.setOnClickListener { selectGuild(guild) }
        }
    }

    /**
     * Tab 1's page: sub-tab 0 the chats (the IM module's conversation list), sub-tab 1 the friends and
     * friend requests (IFriendListService's friend list), under a strip of their names. The sub-tab a home
     * link asks for (ChangeMessageTabEvent.MessageTabTracker) is shown when the page is made and when the
     * event comes.
     */
    class MessagePage : Fragment() {

        private var pager: ViewPager? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val context = inflater.context
            val strip = LinearLayout(context)
            val pager = ViewPager(context).apply { id = R.id.vp_container }
            listOf(R.string.chat_tip, R.string.user_mine_friends).forEachIndexed { index, title ->
                strip.addView(TextView(context).apply {
                    setText(title)
                    gravity = Gravity.CENTER
                    setPadding(0, 24, 0, 24)
                    setOnClickListener { pager.currentItem = index }
                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
            pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount(): Int = 2
                override fun getItem(position: Int): Fragment = if (position == 0) ModuleServiceUtil.IMService.module.getConversationListFragment()
                        else ServiceLocator.UserServiceHolder.friendListService.getFriendListFragment()
            }
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    for (i in 0 until strip.childCount) strip.getChildAt(i).isSelected = i == position
                }
            })
            strip.getChildAt(0).isSelected = true
            this.pager = pager
            onChangeMessageTabEvent(null)
            return LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(strip, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            EventBus.getDefault().register(this)
        }

        override fun onDestroyView() {
            EventBus.getDefault().unregister(this)
            pager = null
            super.onDestroyView()
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onChangeMessageTabEvent(event: ChangeMessageTabEvent?) {
            val tab = ChangeMessageTabEvent.MessageTabTracker.tab
            if (tab == 0 || tab == 1) {
                pager?.setCurrentItem(tab, false)
            }
        }
    }
}
