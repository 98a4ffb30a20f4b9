package com.dorvinia.squeak.common.base.views.fragment

import androidx.fragment.app.Fragment

/**
 * The content of the home's server tab (a text channel's chat room or a forum channel's post list). The home
 * gives it the actions that open its side menus and asks it for the channel's unread count; the content says
 * which channel it shows and whether the channel is a paid (VIP) one.
 */
abstract class AbsHomePageFragment : Fragment() {

    @JvmField protected var openLeftMenuAction: (() -> Unit)? = null
    @JvmField protected var openRightMenuAction: (() -> Unit)? = null
    @JvmField protected var unreadCountProvider: (() -> Int)? = null
    @JvmField protected var isVipChannel: Boolean = false

    fun setOpenLeftMenuAction(action: () -> Unit) {
        openLeftMenuAction = action
    }

    fun setOpenRightMenuAction(action: () -> Unit) {
        openRightMenuAction = action
    }

    fun setUnreadCountProvider(provider: () -> Int) {
        unreadCountProvider = provider
    }

    open fun setVipChannel(isVip: Boolean) {
        isVipChannel = isVip
    }

    abstract fun getChannelId(): String
}
