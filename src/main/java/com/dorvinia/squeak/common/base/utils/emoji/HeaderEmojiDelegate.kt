/*
 * Renders header strings in the emoji panel's list. bindViewHolder casts the holder and calls
 * bindHeaderText, which writes the string into the tv_header TextView of the layout that
 * createLayoutWrapper supplies.
 */
package com.dorvinia.squeak.common.base.utils.emoji

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.bean.SimpleLayoutWrapper
import com.dorvinia.squeak.common.base.views.SimpleItemDelegate

class HeaderEmojiDelegate : SimpleItemDelegate<String>() {

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, t: String) {
        // The cast throws ClassCastException if the holder was not created by this delegate.
        bindHeaderText(holder as SimpleItemDelegate<String>.ItemViewHolder, t)
    }

    override fun createLayoutWrapper(context: Context): SimpleLayoutWrapper {

        return SimpleLayoutWrapper().apply {
            addLayoutRes(R.layout.item_common_input_panel_emoji_header)
        }
    }

    fun bindHeaderText(holder: ItemViewHolder, t: String) {
        holder.itemView.findViewById<TextView>(R.id.tv_header).text = t
    }
}
