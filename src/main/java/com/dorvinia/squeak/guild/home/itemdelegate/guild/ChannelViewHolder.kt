package com.dorvinia.squeak.guild.home.itemdelegate.guild

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.ChannelItem

/**
 * A channel row of the guild's channel list: shows the channel's name; the row kinds add what they show more.
 */
open class ChannelViewHolder<T : ChannelItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bindData(item: T) {
        itemView.findViewById<TextView>(R.id.tv_channel_name)?.text = item.name
    }
}
