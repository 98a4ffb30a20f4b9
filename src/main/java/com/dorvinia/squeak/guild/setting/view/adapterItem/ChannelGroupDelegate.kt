package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.GuildCategoryItem
import fm.zhiya.guild.protocol.bean.ChannelCategoryObject

/**
 * 频道管理页的分组行: the category's name; out of sort mode a click opens the edit/delete dialog,
 * in sort mode the up and down buttons move the category (with its channels) past its neighbour.
 */
class ChannelGroupDelegate(
    private val provider: IProvider,
    private val listener: OnChannelGroupOperateListener
) : ItemViewDelegate<GuildCategoryItem, ChannelGroupDelegate.ItemViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.guild_setting_channel_group_manage_item, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: GuildCategoryItem) {
        holder.itemView.findViewById<TextView>(R.id.tv_category_name).text = item.name
        val moveUp = holder.itemView.findViewById<TextView>(R.id.tv_move_up)
        val moveDown = holder.itemView.findViewById<TextView>(R.id.tv_move_down)
        if (provider.getSortMode()) {
            // the first category can't go up, the last can't go down
            val categories = provider.getCategoryObject()
            val index = categories.indexOfFirst { it.id == item.id }
            moveUp.visibility = if (index > 0) View.VISIBLE else View.GONE
            moveDown.visibility = if (index >= 0 && index < categories.size - 1) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener(null)
        } else {
            moveUp.visibility = View.GONE
            moveDown.visibility = View.GONE
            holder.itemView.setOnClickListener { listener.onDialogShow(item) }
        }
        moveUp.setOnClickListener { listener.onGroupMove(0, item.id) }
        moveDown.setOnClickListener { listener.onGroupMove(1, item.id) }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface IProvider {
        fun getSortMode(): Boolean
        fun getCategoryObject(): List<ChannelCategoryObject>
    }

    interface OnChannelGroupOperateListener {
        /** direction 0 moves the category up, any other value down. */
        fun onGroupMove(direction: Int, id: String)
        fun onDialogShow(item: GuildCategoryItem)
    }
}
