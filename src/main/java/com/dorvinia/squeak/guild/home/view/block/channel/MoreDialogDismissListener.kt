package com.dorvinia.squeak.guild.home.view.block.channel

import android.content.DialogInterface

/**
 * When the guild's "more" sheet closes, its channel block lets go of it.
 */
internal class MoreDialogDismissListener(private val headerListener: GuildChannelBlockHeaderListener) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        GuildChannelBlock.updateMoreDialog(headerListener.owner, null)
    }
}
