/*
 * Shows one explanatory text row in a multitype RecyclerView list. onCreateViewHolder inflates the
 * row layout and wraps it in ItemViewHolder, and onBindViewHolder passes each
 * MemberGroupExplainBean to the holder, which copies its explain text into the title TextView.
 */
package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberGroupExplainBean

/**
 *@desc 成员分组说明item
 */
class MemberGroupExplainDelegate : ItemViewDelegate<MemberGroupExplainBean, MemberGroupExplainDelegate.ItemViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        // Passing false for attachToRoot lets RecyclerView attach the view itself, while the
        // parent still supplies its layout params.
        val itemView = LayoutInflater.from(context).inflate(R.layout.guild_settiing_member_group_explain_view, parent, false)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: MemberGroupExplainBean) {
        holder.setData(item, getPosition(holder))
    }

    inner class ItemViewHolder(var holderItemView: View) : RecyclerView.ViewHolder(holderItemView) {

        fun setData(item: MemberGroupExplainBean, position: Int) {
            // The TextView is looked up again on every bind, because this holder keeps no
            // reference to it.
            val tvItemTitle = holderItemView.findViewById<TextView>(R.id.tv_member_group_title)
            tvItemTitle.text = item.explain
        }
    }

}
