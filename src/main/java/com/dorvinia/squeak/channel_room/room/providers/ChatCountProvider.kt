/*
 * Binds ChatCountBean items for a multitype RecyclerView list. Creation wraps a new ChatCountItem
 * in a holder, binding hands the whole bean to that view, and attaching makes the row span every
 * column of a staggered grid.
 */
package com.dorvinia.squeak.channel_room.room.providers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.squeak.channel_room.room.bean.member.ChatCountBean
import com.dorvinia.squeak.channel_room.room.view.widgets.items.ChatCountItem

/**
 * @desc：初始化聊天在线人数
 */
class ChatCountProvider : ItemViewBinder<ChatCountBean, ChatCountProvider.ChatCountViewHolder>() {
    override fun onBindViewHolder(holder: ChatCountViewHolder, item: ChatCountBean) {
        holder.item.setData(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatCountViewHolder {
        // The inflater is unused; the view is built in code from the parent's context.
        return ChatCountViewHolder(ChatCountItem(parent.context))
    }

    class ChatCountViewHolder(val item: ChatCountItem) : RecyclerView.ViewHolder(item)

    override fun onViewAttachedToWindow(holder: ChatCountViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        /**
         * Only staggered-grid layout params have isFullSpan, so under other layout managers the
         * params stay unchanged.
         */
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }
}
