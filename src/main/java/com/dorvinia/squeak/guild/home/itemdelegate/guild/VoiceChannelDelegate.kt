package com.dorvinia.squeak.guild.home.itemdelegate.guild

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.event.ChannelEvent
import com.dorvinia.squeak.guild.home.bean.guild.VoiceChannelItem

/**
 * A voice channel row (type 2): a tap opens the voice room, a long press the channel's menu.
 */
class VoiceChannelDelegate(listener: IChannelLongClickListener) :
    BaseChannelItemDelegate<VoiceChannelItem, VoiceChannelDelegate.ViewHolder>(listener) {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.guild_guild_voice_channel_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VoiceChannelItem) {
        holder.bindData(item)
        holder.itemView.onClick {
            if (item.guildIsDeleted) {
                showToast(getString(R.string.guild_channel_not_allow_join))
                return@onClick
            }
            ChannelEvent.post(item, false)
            (holder.itemView.context as? Activity)?.let {
                ModuleServiceUtil.ChannelService.module.openClubRoom(it, item.id.toLong(), item.guildId, "", false, null)
            }
        }
        bindLongClick(holder)
    }

    class ViewHolder(itemView: View) : ChannelViewHolder<VoiceChannelItem>(itemView)
}
