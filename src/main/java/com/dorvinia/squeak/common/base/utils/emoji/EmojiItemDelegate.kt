/*
 * Renders emoji cells in a RecyclerView list from the input-panel emoji layout. bindViewHolder
 * casts the holder and hands it to bindEmoji. bindEmoji sets the ImageView's drawable and tag from
 * the item and sends taps to the optional click callback.
 */
package com.dorvinia.squeak.common.base.utils.emoji

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.utils.emoji.model.EmojiItem
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

/**
 * clickListener defaults to null, and then a tap on an emoji does nothing.
 */
class EmojiItemDelegate(private val clickListener: ((EmojiItem) -> Unit)? = null) : SimpleItemDelegate<EmojiItem>() {

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, t: EmojiItem) {
        // The cast only holds for holders created by this delegate; any other holder type throws
        // ClassCastException.
        bindEmoji(holder as SimpleItemDelegate<EmojiItem>.ItemViewHolder, t)
    }

    override fun createLayoutWrapper(context: Context): SimpleLayoutWrapper {
        return SimpleLayoutWrapper().apply {
            addLayoutRes(R.layout.item_common_input_panel_emoji)
        }
    }

    fun bindEmoji(holder: ItemViewHolder, emojiItem: EmojiItem) {
        // A null or empty text clears both the drawable and the tag, so a recycled cell does not
        // keep the previous emoji.
        if (emojiItem.text.isNullOrEmpty()) {
            holder.itemView.findViewById<ImageView>(R.id.iv_emoji).setImageResource(0)
            holder.itemView.findViewById<ImageView>(R.id.iv_emoji).tag = null
        } else {
            holder.itemView.findViewById<ImageView>(R.id.iv_emoji).setImageResource(emojiItem.resId)
            holder.itemView.findViewById<ImageView>(R.id.iv_emoji).tag = emojiItem
        }
        holder.itemView.rootView.setOnClickListener {
            clickListener?.invoke(emojiItem)
        }
    }

}
