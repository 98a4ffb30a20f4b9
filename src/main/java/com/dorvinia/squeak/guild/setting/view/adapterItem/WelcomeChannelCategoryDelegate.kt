/*
 * Renders one collapsible channel-category row in a multitype RecyclerView list. The delegate
 * inflates the row layout, and at bind time the holder shows an arrow for the bean's isExpand flag
 * and its group name, then passes taps to the optional onItemClick callback. Nothing here changes
 * isExpand, so the arrow only changes when the item is rebound.
 */
package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.ChannelPermissionGroupBean
import kotlinx.android.synthetic.main.guild_setting_welcome_channel_category_view.view.*

class WelcomeChannelCategoryDelegate(
    var onItemClick: ((pos: Int, selectBean: ChannelPermissionGroupBean) -> Unit)? = null
) : ItemViewDelegate<ChannelPermissionGroupBean, WelcomeChannelCategoryDelegate.ItemViewHolder>() {

    // The position is read once per bind and captured by the click listener, so a tap reports the
    // index from the latest bind.
    override fun onBindViewHolder(
        holder: ItemViewHolder,
        item: ChannelPermissionGroupBean
    ) = holder.setData(item, getPosition(holder))

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup
    ): ItemViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.guild_setting_welcome_channel_category_view, parent, false)
        return ItemViewHolder(itemView)
    }

    inner class ItemViewHolder(var holderItemView: View) :
        RecyclerView.ViewHolder(holderItemView) {

        fun setData(item: ChannelPermissionGroupBean, position: Int) {
            val tvWelcomeArrowIcon = holderItemView.tv_welcome_arrow_icon

            // The arrow is text from string resources: down when expanded, right when collapsed.
            tvWelcomeArrowIcon.text = if (item.isExpand) {
                getString(R.string.ttf_arrow_down)
            } else {
                getString(R.string.ttf_arrow_right)
            }

            val tvWelcomeCategoryName = holderItemView.tv_welcome_category_name
            tvWelcomeCategoryName.text = item.groupName

            // Each bind replaces the listener, so a recycled holder never reports a previous item.
            holderItemView.setOnClickListener {
                onItemClick?.invoke(position, item)
            }
        }
    }
}
