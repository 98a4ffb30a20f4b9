package com.dorvinia.squeak.common.base.views.fragment

import com.dorvinia.squeak.base.base.views.fragments.BaseFragment

/**
 * The content page of a channel on the guild home (text or forum channel), shown between the two
 * side menus. The home block gives it the actions that open the menus and the unread count of the
 * channel; the page tells which channel it shows and switches to its VIP look.
 */
abstract class AbsHomePageFragment : BaseFragment() {

    private var openLeftMenuAction: (() -> Unit)? = null
    private var openRightMenuAction: (() -> Unit)? = null
    private var unreadCountProvider: (() -> Int)? = null

    abstract fun getChannelId(): String

    abstract fun setVipChannel(isVipChannel: Boolean)

    fun setOpenLeftMenuAction(action: () -> Unit) {
        openLeftMenuAction = action
    }

    fun setOpenRightMenuAction(action: () -> Unit) {
        openRightMenuAction = action
    }

    fun setUnreadCountProvider(provider: () -> Int) {
        unreadCountProvider = provider
    }

    protected fun openLeftMenu() {
        openLeftMenuAction?.invoke()
    }

    protected fun openRightMenu() {
        openRightMenuAction?.invoke()
    }

    /** 0 until the home block has set its provider. */
    protected fun getUnreadCount(): Int = unreadCountProvider?.invoke() ?: 0
}
