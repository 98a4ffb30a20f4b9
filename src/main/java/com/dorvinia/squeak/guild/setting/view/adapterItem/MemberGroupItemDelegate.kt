package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.common.base.bean.MemberGroupColorMap
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberGroupItemBean

/**
 * 身份组管理页的自定义身份组行: the group's name in its colour; a click opens the group.
 */
open class MemberGroupItemDelegate<T : MemberGroupItemBean>(private val onItemClick: (position: Int) -> Unit) :
    ItemViewDelegate<T, MemberGroupItemDelegate.ItemViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.guild_setting_member_group_item, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: T) {
        holder.itemView.findViewById<TextView>(R.id.tv_member_group_name).apply {
            text = item.name
            setTextColor(parseColor(item.color))
        }
        holder.itemView.setOnClickListener { onItemClick(holder.adapterPosition) }
    }

    /** An invalid group colour shows in the default colour. */
    private fun parseColor(color: String): Int = try {
        Color.parseColor(if (MemberGroupColorMap.checkColorIsInvalid(color)) MemberGroupColorMap.defaultColor else color)
    } catch (e: Exception) {
        Color.parseColor(MemberGroupColorMap.defaultColor)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
