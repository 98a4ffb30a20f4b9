/*
 * Binds AuditCountBean items for a multitype RecyclerView list. Creation wraps a new
 * AuditCountItem in a holder, binding passes only the count to that view, and attaching makes the
 * row span every column of a staggered grid.
 */
package com.dorvinia.squeak.channel_room.room.providers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.squeak.channel_room.room.bean.member.AuditCountBean
import com.dorvinia.squeak.channel_room.room.view.widgets.items.AuditCountItem

class AuditCountProvider : ItemViewBinder<AuditCountBean, AuditCountProvider.ChatCountViewHolder>() {
    override fun onBindViewHolder(holder: ChatCountViewHolder, item: AuditCountBean) {
        holder.item.updateAuditCount(item.count)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ChatCountViewHolder {
        // The inflater is unused; the view is built in code from the parent's context.
        return ChatCountViewHolder(AuditCountItem(parent.context))
    }

    class ChatCountViewHolder(val item: AuditCountItem) : RecyclerView.ViewHolder(item)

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
