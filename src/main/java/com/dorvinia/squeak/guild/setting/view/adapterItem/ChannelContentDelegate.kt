package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.ChannelItem

/**
 * 频道管理页的频道行: the channel's name; out of sort mode a click opens the channel's settings,
 * in sort mode the drag handle shows (the list's touch helper drags the row).
 */
class ChannelContentDelegate(
    private val provider: IProvider
) : ItemViewDelegate<ChannelItem, ChannelContentDelegate.ItemViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.guild_setting_channel_content_manage_item, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: ChannelItem) {
        holder.itemView.findViewById<TextView>(R.id.tv_channel_name).text = item.name
        val dragHandle = holder.itemView.findViewById<TextView>(R.id.tv_drag_handle)
        if (provider.getSortMode()) {
            dragHandle.visibility = View.VISIBLE
            holder.itemView.setOnClickListener(null)
        } else {
            dragHandle.visibility = View.GONE
            holder.itemView.setOnClickListener {
                Navigator.openChannelSetting(it.context, provider.getGuildId(), item.id)
            }
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface IProvider {
        fun getGuildId(): String
        fun getSortMode(): Boolean
    }
}
