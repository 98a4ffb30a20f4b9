/*
 * Binds one row of a selectable channel config list. Each row shows a checked or unchecked icon
 * based on isCheck and displays the item's title. It always hides the group colour icon and
 * reports the row's position through onItemClick when tapped. createLayoutWrapper supplies the row
 * layout that this binding fills in.
 */
package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.views.ShapeIconFontTextView
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.DIYChannelConfigItemBean

/**
 * onItemClick is optional and may be reassigned later, because the click listener reads it at tap
 * time; while it is null, taps do nothing.
 */
class DIYChannelConfigItemDelegate(
        var onItemClick: ((Int) -> Unit)? = null
): SimpleItemDelegate<DIYChannelConfigItemBean>() {


    override fun onBindViewHolder(holder: ItemViewHolder, item: DIYChannelConfigItemBean) {
        holder.itemView.run {
            findViewById<ImageView>(R.id.check_state).setImageResource(if(item.isCheck) {
                R.drawable.guild_ic_member_group_color_multi_check
            } else {
                R.drawable.guild_ic_member_group_color_uncheck
            })
            findViewById<TextView>(R.id.channel_group_name).text = item.title
            // The colour icon is hidden on every bind, and nothing here makes it visible again.
            findViewById<ShapeIconFontTextView>(R.id.iv_member_group_color).gone()
            setOnClickListener {
                // getPosition runs inside the listener, so the position is taken when the tap
                // happens rather than when the row was bound.
                onItemClick?.invoke(getPosition(holder))
            }
        }
    }

    override fun createLayoutWrapper(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply {
            setLayoutRes(R.layout.guild_channel_category_select_item)
        }
    }

}
