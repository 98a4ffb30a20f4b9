/*
 * Shows a ChannelPermissionGroupBean as a header row in a MultiType RecyclerView list.
 * onCreateViewHolder inflates the group layout, and onBindViewHolder hands the item and its
 * adapter position to the holder, which writes only the group name into its text view.
 */
package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.ChannelPermissionGroupBean

class ChannelPermissionGroupDelegate :
    ItemViewDelegate<ChannelPermissionGroupBean, ChannelPermissionGroupDelegate.ItemViewHolder>() {

    override fun onBindViewHolder(holder: ItemViewHolder, item: ChannelPermissionGroupBean) {
        holder.setData(item, getPosition(holder))
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        // Passing attachToRoot false lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        val holderItemView =
            LayoutInflater.from(context).inflate(R.layout.guild_channel_permission_group_view, parent, false)
        return ItemViewHolder(holderItemView)
    }

    inner class ItemViewHolder(var holderItemView: View) : RecyclerView.ViewHolder(holderItemView) {

        fun setData(item: ChannelPermissionGroupBean, position: Int) {
            // The view is looked up on each bind rather than kept in a field, so every rebind of a
            // recycled holder repeats this search.
            val tvPermissionGroupName: TextView = holderItemView.findViewById(R.id.tv_permission_group_name)
            tvPermissionGroupName.text = item.groupName
        }
    }

}
