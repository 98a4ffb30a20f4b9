package com.dorvinia.squeak.common.base.views.fragment

import com.dorvinia.squeak.base.base.views.fragments.BaseFragment

/**
 * The member list beside a channel (the home's right menu). The host says which channel through an IProvider:
 * refreshData switches to another channel and reloads, setProvider only takes the channel.
 */
abstract class ChatMemberActionFragment : BaseFragment() {

    interface IProvider {
        val guildId: String
        val channelId: String
        val navTitle: String?
        /** 1 text channel, 2 voice, 3 forum, 4 link */
        val channelType: Int?
    }

    abstract fun refreshData(provider: IProvider)

    abstract fun setProvider(provider: IProvider)
}
