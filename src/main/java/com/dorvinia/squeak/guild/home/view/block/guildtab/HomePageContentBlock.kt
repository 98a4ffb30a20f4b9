/*
 * Manages the guild home's central area through the host fragment's child fragment manager,
 * putting a text channel, forum channel or empty-channel fragment into the content container and a
 * member list into the sliding menu's first child. Event bus messages drive it: a go-to-channel
 * event removes empty placeholders and swaps content only when needed, while a delete event
 * removes content fragments and shows the placeholder. The current channel item and content
 * fragment are shared state, read later by callbacks the block installs on each content fragment.
 * Content fragments the manager already holds at construction get those callbacks reattached in
 * init.
 */
package com.dorvinia.squeak.guild.home.view.block.guildtab

import android.view.View
import androidx.fragment.app.Fragment
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.delayRun
import com.dorvinia.squeak.common.base.utils.kt.extention.registerEventBus
import com.dorvinia.squeak.common.base.view.ZYHomeMenuLayout
import com.dorvinia.squeak.common.base.views.fragment.AbsHomePageFragment
import com.dorvinia.squeak.common.base.views.fragment.ChatMemberActionFragment
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.ChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.DIYLinkChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.ForumChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.TextChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.VoiceChannelItem
import com.dorvinia.squeak.guild.event.ChannelEvent as GotoChannelEvent
import com.dorvinia.squeak.guild.home.event.GotoEmptyTextChannelEvent
import com.dorvinia.squeak.guild.home.view.fragments.GuildEmptyTextChannelFragment
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePageContentBlock(val activity: BaseActivity,
                           val fragment: Fragment,
                           override val containerView: View?) :
        BaseBlock(activity),
        LayoutContainer {

    /**
     * The content fragment last created or found in init. It is set to null when content is
     * cleared, so the delayed VIP update then does nothing.
     */
    var contentFragment: AbsHomePageFragment? = null
    /**
     * The channel from the last text or forum go-to event. The unread provider and the member list
     * read it, and it is kept after a delete event.
     */
    private var guildChannelItem: ChannelItem? = null

    init {
        // Subscribes this block so the two main-thread @Subscribe handlers below receive events.
        registerEventBus(this, this)
        // 找回已存在的内容Fragment并重新设置回调
        for (fragment in this.fragment.childFragmentManager.fragments) {
            if (fragment is AbsHomePageFragment) {
                contentFragment = fragment
                setCallback(fragment)
                break
            }
        }
    }

    /**
     * 清除所有关于空频道展示的Fragment
     */
    private fun clearEmptyFragment() {
        // Targets are collected first and removed afterwards, so the manager's fragment list is
        // not changed while it is being iterated. Each removal is its own commit.
        val needDeleteFragment = mutableListOf<Fragment>()
        for (fragment in getFragments()) {
            if (fragment is GuildEmptyTextChannelFragment) {
                needDeleteFragment.add(fragment)
            }
        }
        for (fragment in needDeleteFragment) {
            this.fragment.childFragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * 清除所有频道内容展示的Fragment
     */
    private fun clearTextChannel() {
        val needDeleteFragment = mutableListOf<Fragment>()
        for (fragment in getFragments()) {
            if (fragment is AbsHomePageFragment) {
                needDeleteFragment.add(fragment)
            }
        }
        for (fragment in needDeleteFragment) {
            this.fragment.childFragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
        }
        // Dropping the reference keeps later delayed calls away from the removed fragment.
        contentFragment = null
    }

    private fun getFragments(): List<Fragment> {
        return fragment.childFragmentManager.fragments
    }

    private fun handleGotoChannel(event: GotoChannelEvent) {
        // 只看第一个内容Fragment：不存在、需要重建或频道不同时重新创建
        val currentFragment = getFragments().firstOrNull { it is AbsHomePageFragment } as AbsHomePageFragment?
        if (currentFragment == null || event.highlighted || currentFragment.getChannelId() != event.channel.id) {
            updateContentFragment(event)
        }
        guildChannelItem = event.channel
        // Transactions committed with commitAllowingStateLoss run asynchronously, so the VIP flag
        // and opening the content pane are deferred by 50 ms instead of running inline.
        delayRun(activity, {
            contentFragment?.setVipChannel(event.channel.isVipChannel)
            if (event.muted) {
                containerView?.findViewById<ZYHomeMenuLayout>(R.id.sliding_menu)?.openContent()
            }
        }, 50L)
    }

    private fun openEmptyTextChannelFragment() {
        // An existing placeholder instance is reused rather than a second one being created.
        for (fragment in getFragments()) {
            if (fragment is GuildEmptyTextChannelFragment) {
                replaceFragment(fragment)
                return
            }
        }
        replaceFragment(GuildEmptyTextChannelFragment())
    }

    private fun replaceFragment(fragment: Fragment) {
        val transaction = this.fragment.childFragmentManager.beginTransaction()
        // Replace removes every fragment in that container first, so only one content or
        // placeholder fragment stays there.
        transaction.replace(R.id.fl_homepage_text_channel, fragment)
        transaction.commitAllowingStateLoss()
    }

    private fun setCallback(fragment: AbsHomePageFragment) {
        fragment.setOpenLeftMenuAction {
            containerView?.findViewById<ZYHomeMenuLayout>(R.id.sliding_menu)
                    ?.openLeftMenu()
        }
        // Text and forum channels report their unreadMsgCount. Any other channel type, or no
        // channel yet, yields 0.
        fragment.setUnreadCountProvider {
            guildChannelItem?.run {
                if (this is TextChannelItem) {
                    unreadMsgCount
                } else if (this is ForumChannelItem) {
                    unreadMsgCount
                } else {
                    0
                }
            } ?: 0
        }
        fragment.setOpenRightMenuAction {
            showChatMembers()
            // The !! throws if the container view or sliding menu is missing.
            containerView?.findViewById<ZYHomeMenuLayout>(R.id.sliding_menu)!!.openRightMenu()
        }
    }

    /** The right menu (the sliding menu's first child) shows the open channel's members (IMessageService.getChatMemberFragment). */
    private fun showChatMembers() {
        val channel = guildChannelItem ?: return
        val menu = containerView?.findViewById<ZYHomeMenuLayout>(R.id.sliding_menu)?.getChildAt(0) ?: return
        // A fragment transaction needs a container id, so the menu child gets a generated id when
        // it has none.
        if (menu.id == View.NO_ID) menu.id = View.generateViewId()
        val provider = object : ChatMemberActionFragment.IProvider {
            override val guildId = channel.guildId
            override val channelId = channel.id
            override val navTitle: String? = channel.name
            override val channelType: Int? = channel.type
        }
        val shown = getFragments().firstOrNull { it is ChatMemberActionFragment } as ChatMemberActionFragment?
        if (shown != null) return shown.refreshData(provider)
        val members = ModuleServiceUtil.TextChannelService.textChannelModule.getChatMemberFragment()
        members.setProvider(provider)
        fragment.childFragmentManager.beginTransaction().replace(menu.id, members).commitAllowingStateLoss()
    }

    private fun updateContentFragment(event: GotoChannelEvent) {
        if (event.channel is TextChannelItem) {
            // The !! throws when the sliding menu is absent. Channel types other than text and
            // forum create nothing here, so the current content stays.
            val fragment = ModuleServiceUtil.TextChannelService.textChannelModule.getTextChannelFragment(event.channel.guildId, event.channel.id, event.channel.name, event.reason, !containerView?.findViewById<ZYHomeMenuLayout>(R.id.sliding_menu)!!.checkCurrentState(1))
            setCallback(fragment)
            contentFragment = fragment
            replaceFragment(fragment)
        } else if (event.channel is ForumChannelItem) {
            val fragment = ModuleServiceUtil.ForumChannelService.forumChannelModule.getContentChannelFragment(event.channel.guildId, event.channel.id, event.channel.name)
            setCallback(fragment)
            contentFragment = fragment
            replaceFragment(fragment)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGotoChannel(event: GotoChannelEvent) {
        // Right-menu scrolling is turned back on here after the delete handler disabled it.
        containerView?.findViewById<ZYHomeMenuLayout>(R.id.sliding_menu)!!.canScrollToRight = true
        clearEmptyFragment()
        when (event.channel) {
            is TextChannelItem -> {
                handleGotoChannel(event)
            }
            is VoiceChannelItem -> {
                // 语音频道不在这里处理
            }
            is ForumChannelItem -> {
                handleGotoChannel(event)
            }
            is DIYLinkChannelItem -> {
                // A link channel opens its page (the channel data's webUrl) on top of the home.
                event.channel.run { ServiceLocator.DiyServiceHolder.diyService.startDIYLinkWebActivity(activity, channelData?.webUrl ?: "", channelData?.configuration ?: 0, name, id, guildId) }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuildTextChannelDelete(event: GotoEmptyTextChannelEvent) {
        // The content fragments are removed first, which also nulls contentFragment, and then the
        // placeholder is shown in the container.
        clearTextChannel()
        openEmptyTextChannelFragment()
        // Scrolling to the right stays disabled until the next go-to-channel event, since there is
        // no channel whose members the menu could show.
        containerView?.findViewById<ZYHomeMenuLayout>(R.id.sliding_menu)!!.canScrollToRight = false
    }

}
