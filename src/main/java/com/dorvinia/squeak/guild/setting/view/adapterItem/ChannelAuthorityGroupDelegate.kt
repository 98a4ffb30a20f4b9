package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberGroupWrapper

/**
 * 频道权限页的身份组行: the group's name; in edit mode the minus button opens the row
 * (MemberGroupWrapper.isOpen) and its delete button removes the group from the channel.
 */
class ChannelAuthorityGroupDelegate(
    private val isEditing: () -> Boolean,
    private val onDelete: (MemberGroupWrapper) -> Unit
) : ItemViewDelegate<MemberGroupWrapper, ChannelAuthorityGroupDelegate.ItemViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.guild_setting_channel_authority_group_item, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: MemberGroupWrapper) {
        holder.itemView.findViewById<TextView>(R.id.tv_group_name).text = item.memberGroup.name
        val openButton = holder.itemView.findViewById<TextView>(R.id.tv_group_delete_open)
        val deleteButton = holder.itemView.findViewById<TextView>(R.id.tv_group_delete)
        openButton.visibility = if (isEditing()) View.VISIBLE else View.GONE
        deleteButton.visibility = if (isEditing() && item.isOpen) View.VISIBLE else View.GONE
        openButton.setOnClickListener {
            item.isOpen = !item.isOpen
            deleteButton.visibility = if (item.isOpen) View.VISIBLE else View.GONE
        }
        deleteButton.setOnClickListener { onDelete(item) }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
