/*
 * Binds rows for user-defined link channels in the guild channel list. onBindViewHolder casts the
 * item to DIYLinkChannelItem and lets ChannelViewHolder fill the row. A login-checked click then
 * shows a toast when the guild is deleted, or posts a ChannelEvent otherwise. A long click is
 * forwarded to the listener held by BaseChannelItemDelegate.
 */
package com.dorvinia.squeak.guild.home.itemdelegate.guild

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvinia.squeak.common.base.utils.kt.extention.clickWithCheckLogin
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.event.ChannelEvent
import com.dorvinia.squeak.guild.home.bean.guild.ChannelItem
import com.dorvinia.squeak.guild.home.bean.guild.DIYLinkChannelItem

/**
 * Typed on ChannelItem so it can share the base delegate; only DIYLinkChannelItem instances may be
 * routed here.
 */
class DIYLinkChannelDelegate(listener: IChannelLongClickListener) : BaseChannelItemDelegate<ChannelItem, DIYLinkChannelDelegate.ViewHolder>(listener) {

    override fun onBindViewHolder(holder: ViewHolder, item: ChannelItem) {
        // The item cast throws ClassCastException if another ChannelItem subtype reaches this
        // delegate.
        bindDiyLinkViewHolder(holder as ViewHolder, item as DIYLinkChannelItem)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return createDiyLinkViewHolder(context, parent)
    }

    fun bindDiyLinkViewHolder(holder: ViewHolder, item: DIYLinkChannelItem) {
        holder.bindData(item)
        holder.itemView.clickWithCheckLogin {
            if (item.guildIsDeleted) {
                showToast(getString(R.string.guild_channel_not_allow_join))
                // Returning here means no ChannelEvent is posted for a deleted guild.
                return@clickWithCheckLogin
            }
            ChannelEvent.post(item, false)
        }

        holder.itemView.setOnLongClickListener {
            // adapterPosition is read when the press happens, so it follows moves since bind but
            // can be RecyclerView.NO_POSITION if the row is being removed.
            listener.onLongClick(holder.adapterPosition, item)
            // Returning true consumes the long press, so the normal click does not also fire.
            true
        }
    }

    fun createDiyLinkViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.guild_guild_diy_link_channel_item, parent, false))
    }


    class ViewHolder(itemView: View) : ChannelViewHolder<ChannelItem>(itemView) {

        /**
         * Adds nothing to the base binding; all row content comes from ChannelViewHolder.
         */
        override fun bindData(item: ChannelItem) {
            super.bindData(item)
        }

    }
}
