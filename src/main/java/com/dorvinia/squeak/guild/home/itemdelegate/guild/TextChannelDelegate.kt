package com.dorvinia.squeak.guild.home.itemdelegate.guild

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.event.ChannelEvent
import com.dorvinia.squeak.guild.home.bean.guild.TextChannelItem

/**
 * A text channel row (type 1): its name and unread count (mentions first); a tap opens the channel, a long press
 * its menu.
 */
class TextChannelDelegate(listener: IChannelLongClickListener) :
    BaseChannelItemDelegate<TextChannelItem, TextChannelDelegate.ViewHolder>(listener) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.guild_guild_text_channel_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: TextChannelItem) {
        holder.bindData(item)
        holder.itemView.onClick {
            if (item.guildIsDeleted) {
                showToast(getString(R.string.guild_channel_not_allow_join))
                return@onClick
            }
            ChannelEvent.post(item, muted = true) // the channel's page slides into view (HomePageContentBlock.handleGotoChannel)
        }
        bindLongClick(holder)
    }

    class ViewHolder(itemView: View) : ChannelViewHolder<TextChannelItem>(itemView) {

        override fun bindData(item: TextChannelItem) {
            super.bindData(item)
            val unread = itemView.findViewById<TextView>(R.id.tv_channel_unread) ?: return
            val count = if (item.mentionUnreadCount > 0) item.mentionUnreadCount else item.unreadMsgCount
            if (count > 0) {
                unread.text = if (item.mentionUnreadCount > 0) "@$count" else count.toString()
                unread.visible()
            } else {
                unread.gone()
            }
        }
    }
}
