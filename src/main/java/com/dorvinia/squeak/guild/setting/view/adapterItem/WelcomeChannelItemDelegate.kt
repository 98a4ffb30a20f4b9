/*
 * Renders channel rows in a welcome-channel picker built on multitype's ItemViewDelegate. Each
 * bind hands the item and its position to the inner view holder. The holder collapses rows whose
 * categoryId is in packUpCategorySet and labels the channel as text or voice. It also sets the
 * check icon, picks a background by position and forwards taps with the bound position and item.
 */
package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.utils.kt.extention.dp2px
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.ChannelPermissionItemBean

import java.util.HashSet

/**
 * packUpCategorySet is read during each bind, so a row only picks up a change to the set when it
 * is rebound.
 */
class WelcomeChannelItemDelegate(
        var packUpCategorySet: HashSet<String>,
        var onItemClick: ((Int, ChannelPermissionItemBean) -> Unit)? = null
): ItemViewDelegate<ChannelPermissionItemBean, WelcomeChannelItemDelegate.ItemViewHolder>() {
    override fun onBindViewHolder(holder: ItemViewHolder, item: ChannelPermissionItemBean) {
        // The position is captured once per bind and reused for both the background choice and the
        // click callback.
        val position = getPosition(holder)
        holder.setData(item, position)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the inflated view itself.
        val view: View = LayoutInflater.from(context).inflate(R.layout.guild_setting_welcome_channel_item_view, parent, false)
        return ItemViewHolder(view)
    }

    inner class ItemViewHolder(var holderItemView: View) : RecyclerView.ViewHolder(holderItemView) {
        fun setData(item: ChannelPermissionItemBean, position: Int ) {
            // Rows of collapsed categories are hidden by giving them zero height
            this.itemView.layoutParams.height = if(packUpCategorySet.contains(item.categoryId)) {
                0
            } else {
                // Both branches set the height explicitly, so a recycled holder that was collapsed
                // gets its full 52dp back when reused for an expanded row.
                dp2px(52f).toInt()
            }
            // Only channelType 1 gets the text-channel label; every other value, including
            // unexpected ones, shows the voice label.
            holderItemView.findViewById<IconFontTextView>(R.id.tv_welcome_channel_type).text = if (item.channelType == 1) {
                getString(R.string.ttf_text_channel_type)
            } else getString(R.string.ttf_voice_channel_type)

            holderItemView.findViewById<TextView>(R.id.tv_welcome_channel_title).text = item.channelName

            val isCheckedImageView = holderItemView.findViewById<ImageView>(R.id.iv_channel_check_state)
            isCheckedImageView.setImageResource(if (item.isCheck) {
                R.drawable.guild_ic_member_group_color_check
            } else {
                R.drawable.guild_ic_member_group_color_uncheck
            })

            // Only the first row gets the background with rounded top corners. The else branch
            // resets recycled holders to the plain background.
            holderItemView.setBackgroundResource(if (position == 0) {
                R.drawable.common_normal_transparent_top_8dp_rect_layer_black
            } else {
                R.drawable.common_normal_transparent_rect_layer_black
            })

            holderItemView.setOnClickListener {
                // The lambda captures the position and item from this bind, so a tap reports them
                // as they were when the row was last bound.
                onItemClick?.invoke(position, item)
            }
        }
    }

}
