/*
 * Binds a channel-category row in the channel list, showing the category name and an arrow glyph.
 * The glyph reflects the expand flag that the owning adapter keeps per category id, and a tap
 * passes the id to that adapter's setIsExpand. Expansion state lives only in
 * ChatAtChannelAndChannelCategoryListAdapter, so under any other adapter the tap does nothing and
 * the arrow points right.
 */
package com.dorvinia.squeak.message.chat.itemdelegate

import android.content.Context
import android.widget.TextView
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.view.adapter.ChatAtChannelAndChannelCategoryListAdapter
import fm.zhiya.guild.protocol.bean.ChannelCategoryObject

class ChannelCategoryItemDelegate : SimpleItemDelegate<ChannelCategoryObject>() {

    override fun createLayoutWrapper(context: Context) = SimpleLayoutWrapper().apply {
        addLayoutRes(R.layout.message_text_channel_at_list_channel_category_item)
    }

    override fun bindItem(holder: ItemViewHolder, item: ChannelCategoryObject) {
        // The adapter is cast when the tap happens, not when the row is bound.
        holder.itemView.setOnClickListener {
            (adapter as? ChatAtChannelAndChannelCategoryListAdapter)?.setIsExpand(item.id)
        }
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = item.name
        // A getIsExpand result of null or false both give the right arrow, and only true gives the
        // down arrow.
        holder.itemView.findViewById<IconFontTextView>(R.id.ift_arrow).text =
                if (
                        (adapter as? ChatAtChannelAndChannelCategoryListAdapter)?.getIsExpand(
                                item.id
                        ) == true
                ) {
                    getResString(R.string.ttf_arrow_down)
                } else {
                    getResString(R.string.ttf_arrow_right)
                }
    }
}
