/*
 * Binds each ChatSeatsBean in a multitype RecyclerView adapter to a ChatSeatsItem view, which gets
 * the provider's dialog request. onCreateViewHolder builds the view in code and ignores the
 * inflater. onBindViewHolder passes the bean to it through setData. When the view is attached, it
 * is made full-span if a staggered grid lays it out.
 */
package com.dorvinia.squeak.channel_room.room.providers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.squeak.channel_room.room.bean.member.ChatSeatsBean
import com.dorvinia.squeak.channel_room.room.view.widgets.items.ChatSeatsItem
import com.dorvinia.squeak.common.base.view.dialog.IBaseBottomDialogRequest

class ChatSeatsProvider(var dialogRequest: IBaseBottomDialogRequest) :
    ItemViewBinder<ChatSeatsBean, ChatSeatsProvider.ChatCountViewHolder>() {

    /**
     * Keeps a typed reference to the item so binding can call setData without casting itemView.
     */
    class ChatCountViewHolder(val item: ChatSeatsItem) : RecyclerView.ViewHolder(item)

    override fun onBindViewHolder(holder: ChatCountViewHolder, item: ChatSeatsBean) {
        holder.item.setData(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatCountViewHolder {
        val item = ChatSeatsItem(parent.context, dialogRequest = dialogRequest)
        return ChatCountViewHolder(
            item
        )
    }

    override fun onViewAttachedToWindow(holder: ChatCountViewHolder) {
        super.onViewAttachedToWindow(holder)
        val params = holder.itemView.layoutParams
        // The seats row spans all columns of a staggered grid
        if (params != null && params is StaggeredGridLayoutManager.LayoutParams) {
            params.isFullSpan = true
        }
    }

}
