/*
 * Shows a ChannelPermissionItemBean as a tappable channel row in a MultiType RecyclerView list.
 * onCreateViewHolder inflates the row layout, and onBindViewHolder passes the item and its current
 * adapter position to the holder. setData fills in an icon-font glyph for the channel type, the
 * channel name and the content text. Taps go through CobraListeners to the onItemClick callback
 * given to the constructor, with that position and bean.
 */
package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.ChannelPermissionItemBean

/**
 * onItemClick is a var read at tap time through the inner holder, so replacing it changes what
 * later taps on existing rows call.
 */
class ChannelPermissionItemDelegate(var onItemClick: (position: Int, selectBean: ChannelPermissionItemBean) -> Unit) :
    ItemViewDelegate<ChannelPermissionItemBean, ChannelPermissionItemDelegate.ItemViewHolder>() {

    override fun onBindViewHolder(holder: ItemViewHolder, item: ChannelPermissionItemBean) {
        holder.setData(item, getPosition(holder))
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        val holderItemView =
            LayoutInflater.from(context).inflate(R.layout.guild_channel_permission_item_view, parent, false)
        return ItemViewHolder(holderItemView)
    }

    inner class ItemViewHolder(var holderItemView: View) : RecyclerView.ViewHolder(holderItemView) {

        fun setData(item: ChannelPermissionItemBean, position: Int) {
            val tvPermissionChannelType: IconFontTextView = holderItemView.findViewById(R.id.tv_permission_channel_type)
            // channelType 1, 2 and 3 pick the text, voice and forum glyphs, and any other value,
            // such as 0 or 4, falls through to the DIY link glyph.
            tvPermissionChannelType.text = if (item.channelType == 1) {
                getString(R.string.ttf_text_channel_type)
            } else if (item.channelType == 2) {
                getString(R.string.ttf_voice_channel_type)
            } else if (item.channelType == 3) {
                getString(R.string.ttf_forum_channel_type)
            } else {
                getString(R.string.ttf_diy_link_channel_type)
            }
            val tvPermissionChannelName: TextView = holderItemView.findViewById(R.id.tv_permission_channel_name)
            tvPermissionChannelName.text = item.channelName
            val tvPermissionChannelContent: TextView = holderItemView.findViewById(R.id.tv_permission_channel_content)
            tvPermissionChannelContent.text = item.content
            // The listener is set again on every bind, so a recycled row reports the position and
            // bean from its latest bind, not its first.
            CobraListeners.setClickListener(holderItemView) {
                onItemClick.invoke(position, item)
            }
        }
    }

}
