/*
 * Base for channel row delegates: it looks up a holder's item in the adapter's items at the
 * holder's current position, and bindLongClick sends long presses through that lookup to the
 * listener.
 */
package com.dorvinia.squeak.guild.home.itemdelegate.guild

import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.guild.home.bean.guild.ChannelItem
import com.dorvinia.squeak.guild.home.view.widgets.GuildChannelListAdapter

abstract class BaseChannelItemDelegate<T : ChannelItem, VH : ChannelViewHolder<T>>(
        val listener: IChannelLongClickListener
) : ItemViewDelegate<T, VH>() {

    fun getChannelListAdapter(): GuildChannelListAdapter? {
        return adapter as? GuildChannelListAdapter
    }

    @Suppress("UNCHECKED_CAST")
    fun getItemForViewHolder(viewHolder: ChannelViewHolder<T>): T? {
        // Yields null if the adapter is another type or the position is out of range, for example
        // -1 for a detached holder.
        return getChannelListAdapter()?.items?.getOrNull(viewHolder.adapterPosition) as ChannelItem? as T?
    }

    fun bindLongClick(viewHolder: VH) {
        viewHolder.itemView.setOnLongClickListener {
            val item = getItemForViewHolder(viewHolder)
            item?.let {
                listener.onLongClick(viewHolder.adapterPosition, it)
            }
            true
        }
    }
}
