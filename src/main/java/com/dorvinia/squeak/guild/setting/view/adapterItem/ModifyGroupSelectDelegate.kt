/*
 * Renders one selectable member-group row with a check icon, a colored shape and the group name.
 * The shape's color comes from the group's color string, or the default color when that string is
 * judged invalid or fails to parse. A click flips the bean's isCheck in place and then calls
 * onItemClick with the position. The check icon is only redrawn when the list rebinds that row.
 */
package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.MemberGroupColorMap
import com.dorvinia.squeak.common.base.views.ShapeIconFontTextView
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberGroupSelectBean

class ModifyGroupSelectDelegate(
    var onItemClick: ((position: Int) -> Unit)? = null
) : ItemViewDelegate<MemberGroupSelectBean, ModifyGroupSelectDelegate.ItemViewHolder>() {

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        item: MemberGroupSelectBean
    ) {
        holder.setData(item, getPosition(holder))
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.guild_channel_category_select_item, parent, false)
        return ItemViewHolder(view)
    }

    inner class ItemViewHolder(var holderItemView: View) :
        RecyclerView.ViewHolder(holderItemView) {
        fun setData(
            item: MemberGroupSelectBean,
            position: Int
        ) {
            holderItemView.findViewById<ImageView>(R.id.check_state).setImageResource(
                if (item.isCheck) R.drawable.guild_ic_member_group_color_multi_check
                else R.drawable.guild_ic_member_group_color_uncheck
            )
            // Falls back to the default color when the group color is invalid or cannot be parsed
            var color = Color.parseColor(MemberGroupColorMap.defaultColor)
            // Color.parseColor throws IllegalArgumentException for a string it cannot read, and
            // the catch then leaves the default color already set above.
            try {
                // When checkColorIsInvalid returns true for the group's color, the default color
                // string is parsed in its place.
                color = Color.parseColor(
                    if (!MemberGroupColorMap.checkColorIsInvalid(item.group.color)
                    ) item.group.color else MemberGroupColorMap.defaultColor
                )
            } catch (e: Exception) {
                Logz.e("parse color fail, color is ${item.group.color}")
            }
            holderItemView.findViewById<ShapeIconFontTextView>(R.id.iv_member_group_color).shapeColor = color
            holderItemView.findViewById<ShapeIconFontTextView>(R.id.iv_member_group_color).requestLayout()
            holderItemView.findViewById<TextView>(R.id.channel_group_name).text = item.group.name

            holderItemView.setOnClickListener {
                // The bean is changed before the callback runs, so the callback sees the new
                // state. Other rows are not cleared here, so several groups can be checked at once
                // unless the callback clears them.
                item.isCheck = !item.isCheck
                onItemClick?.invoke(position)
            }
        }
    }
}
