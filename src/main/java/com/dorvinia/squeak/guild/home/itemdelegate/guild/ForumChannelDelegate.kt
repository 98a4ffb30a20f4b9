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
import com.dorvinia.squeak.guild.home.bean.guild.ForumChannelItem

/**
 * A forum channel row (type 3): its name and count of new posts; a tap opens the post list, a long press the
 * channel's menu.
 */
class ForumChannelDelegate(listener: IChannelLongClickListener) :
    BaseChannelItemDelegate<ForumChannelItem, ForumChannelDelegate.ViewHolder>(listener) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.guild_guild_forum_channel_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ForumChannelItem) {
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

    class ViewHolder(itemView: View) : ChannelViewHolder<ForumChannelItem>(itemView) {

        override fun bindData(item: ForumChannelItem) {
            super.bindData(item)
            val unread = itemView.findViewById<TextView>(R.id.tv_channel_unread) ?: return
            if (item.unreadMsgCount > 0) {
                unread.text = item.unreadMsgCount.toString()
                unread.visible()
            } else {
                unread.gone()
            }
        }
    }
}
