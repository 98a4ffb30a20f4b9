package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberGroupTitleBean

/**
 * 身份组管理页的分段标题: the section's title and, where the section can be sorted, the sort
 * button.
 */
class MemberGroupTitleDelegate(private val onSortClick: () -> Unit) :
    ItemViewDelegate<MemberGroupTitleBean, MemberGroupTitleDelegate.ItemViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.guild_setting_member_group_title_item, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: MemberGroupTitleBean) {
        holder.itemView.findViewById<TextView>(R.id.tv_member_group_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.tv_member_group_sort).apply {
            visibility = if (item.showSort) View.VISIBLE else View.GONE
            setOnClickListener { onSortClick() }
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
