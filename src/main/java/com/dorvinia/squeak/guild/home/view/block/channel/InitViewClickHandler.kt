package com.dorvinia.squeak.guild.home.view.block.channel

import android.view.View

/**
 * The click on the channel list's load-error text: loads the guild's channels again.
 */
class InitViewClickHandler(val block: GuildChannelBlock) : View.OnClickListener {
    override fun onClick(v: View?) {
        block.onLazyLoad()
    }
}
