package com.dorvinia.squeak.common.base.views.fragment

import com.dorvinia.squeak.base.base.views.fragments.BaseFragment

/**
 * The member list of a channel as the message module gives it to other modules
 * (IMessageService.getChatMemberFragment): the host hands it the channel through an IProvider,
 * with setProvider (only keeps it) or refreshData (keeps it and loads the list again).
 */
abstract class ChatMemberActionFragment : BaseFragment() {

    /** The channel whose members are shown. channelType 1 is a text channel, 3 a forum channel. */
    interface IProvider {
        val guildId: String
        val channelId: String
        val navTitle: String?
        val channelType: Int
    }

    abstract fun refreshData(provider: IProvider)

    abstract fun setProvider(provider: IProvider)
}
