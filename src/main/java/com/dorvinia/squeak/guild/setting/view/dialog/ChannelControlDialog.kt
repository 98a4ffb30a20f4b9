/*
 * Builds a channel action menu from a bitmask. newInstance stores the mask in the arguments
 * Bundle. initData reads it back and adds one label for each set flag, always in the same order.
 */
package com.dorvinia.squeak.guild.setting.view.dialog

import android.os.Bundle
import android.view.View

/**
 * 频道控制弹窗
 */
class ChannelControlDialog : GuildBaseControlDialog(), View.OnClickListener {
    companion object {
        /**
         * Each flag is a distinct power of two, so any subset combines with or into one Int; for
         * example, FLAG_MARK_READ or FLAG_INVITE is 9.
         */
        const val FLAG_MARK_READ = 1
        const val FLAG_CHANNEL_NOTIFY = 2
        const val FLAG_EDIT_CHANNEL = 4
        const val FLAG_INVITE = 8

        const val GUILD_ID_KEY = "guildId"
        const val CHANNEL_ID_KEY = "channelId"

        const val CONFIGURATION_KEY = "dialog_configuration"
        const val ITEM_MARK_READ = "标为已读"
        const val ITEM_CHANNEL_NOTIFY = "频道通知设置"
        const val ITEM_EDIT_CHANNEL = "编辑频道"
        const val ITEM_INVITE = "邀请"

        fun newInstance(configuration: Int): ChannelControlDialog {
            return ChannelControlDialog().apply {
                arguments = Bundle().apply {
                    putInt(CONFIGURATION_KEY, configuration)
                }
            }
        }
    }

    private var configuration = 0
    override fun initData() {
        arguments?.run {
            // getInt returns 0 when the key is absent, which leaves every flag unset and the menu
            // empty.
            configuration = getInt(CONFIGURATION_KEY)
        }

        mItems.apply {
            // Clearing first means a repeated call rebuilds the list instead of appending
            // duplicate labels.
            clear()
            // Each bit is tested in turn, so configuration 9 (1 + 8) adds ITEM_MARK_READ and then
            // ITEM_INVITE.
            if (configuration and FLAG_MARK_READ == FLAG_MARK_READ) {
                add(ITEM_MARK_READ)
            }
            if (configuration and FLAG_CHANNEL_NOTIFY == FLAG_CHANNEL_NOTIFY) {
                add(ITEM_CHANNEL_NOTIFY)
            }
            if (configuration and FLAG_EDIT_CHANNEL == FLAG_EDIT_CHANNEL) {
                add(ITEM_EDIT_CHANNEL)
            }
            if (configuration and FLAG_INVITE == FLAG_INVITE) {
                add(ITEM_INVITE)
            }
        }
    }
}
