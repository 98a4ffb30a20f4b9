package com.dorvinia.squeak.message.chat.itemdelegate.member

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.member.ChatMemberGroupItem

/**
 * The header of a member group in a channel's member list: the group's name, in the group's colour when it has
 * a readable one.
 */
class ChatMemberGroupDelegate : ItemViewDelegate<ChatMemberGroupItem, ChatMemberGroupDelegate.ViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.message_text_channel_member_group_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ChatMemberGroupItem) {
        holder.nameView?.text = item.memberGroupName
        val color = try {
            if (item.color.isNotEmpty()) Color.parseColor(item.color) else null
        } catch (e: IllegalArgumentException) {
            null
        }
        if (color != null) {
            holder.nameView?.setTextColor(color)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView? = itemView.findViewById(R.id.tv_member_group_name)
    }
}
