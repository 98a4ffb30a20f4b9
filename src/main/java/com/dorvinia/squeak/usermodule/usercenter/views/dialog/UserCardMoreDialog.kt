package com.dorvinia.squeak.usermodule.usercenter.views.dialog

import androidx.fragment.app.DialogFragment

/**
 * The user card's "more" menu: the tasks of this package (delete friend, block, guild blacklist,
 * remove from guild, report) read the card's user and guild from it, report back to its owner
 * through the provider and close it.
 */
class UserCardMoreDialog : DialogFragment() {

    /** The card's owner: hears of the operations done from the menu and takes the report. */
    interface Provider {
        val operationCallback: ZYUserInfoCardDialog.FriendOptionCallback?

        fun onReport(content: String)
    }

    var userId: Long = 0L
    var guildId: String = ""
    private var provider: Provider? = null

    fun getProvider(): Provider? = provider

    fun setProvider(provider: Provider?) {
        this.provider = provider
    }
}
