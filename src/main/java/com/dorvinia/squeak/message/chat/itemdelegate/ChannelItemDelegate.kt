/*
 * Binds one channel row in the channel list, setting the name, a type icon and a state badge. A
 * tap on the row's root layout hands the bound item to the optional clickListener, and a null
 * listener makes taps do nothing. The badge shows no-permission, private or nothing, checked in
 * that order.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.R
import fm.zhiya.guild.protocol.bean.ChannelItem

class ChannelItemDelegate(private var clickListener: ((ChannelItem) -> Unit)? = null) : SimpleItemDelegate<ChannelItem>() {

    override fun createLayoutWrapper(context: Context) = SimpleLayoutWrapper().apply {
        addLayoutRes(R.layout.message_text_channel_at_list_channel_item)
    }

    override fun bindItem(holder: ItemViewHolder, item: ChannelItem) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.root).setOnClickListener {
            clickListener?.invoke(item)
        }
        // A null channel shows the fixed fallback name, and its null type falls to the custom-link
        // icon below.
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.channel?.name ?: "未知"
        // 频道类型：1 文字，2 语音，3 论坛，其余为自定义链接
        holder.itemView.findViewById<IconFontTextView>(R.id.ift_channel_icon).text = when (item.channel?.type) {
            1 -> {
                getResString(R.string.ttf_text_channel_type)
            }
            2 -> {
                getResString(R.string.ttf_voice_channel_type)
            }
            3 -> {
                getResString(R.string.ttf_forum_channel_type)
            }
            else -> {
                getResString(R.string.ttf_diy_link_channel_type)
            }
        }
        // Forbidden is checked first, so a forbidden channel with channelMode 1 shows the
        // no-permission badge, not the private one.
        if (item.channelData?.isForbidden == true) {
            holder.itemView.findViewById<ImageView>(R.id.channel_state).setImageResource(R.drawable.message_chat_at_channel_no_permission)
            holder.itemView.findViewById<ImageView>(R.id.channel_state).visibility = View.VISIBLE
        } else if (item.channel?.channelMode == 1) {
            // 私密频道
            holder.itemView.findViewById<ImageView>(R.id.channel_state).setImageResource(R.drawable.message_chat_at_channel_private)
            holder.itemView.findViewById<ImageView>(R.id.channel_state).visibility = View.VISIBLE
        } else {
            // Every branch sets the badge's visibility, so a recycled row never keeps a stale
            // badge. INVISIBLE keeps the badge's space in the layout.
            holder.itemView.findViewById<ImageView>(R.id.channel_state).visibility = View.INVISIBLE
        }
    }
}
