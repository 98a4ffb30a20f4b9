/*
 * Shows selectable colour choices in a RecyclerView list using the multitype library. Each row has
 * a check icon, a colour name and a swatch parsed from the bean's colour string. A click reports
 * the position the row was bound at to onItemClick.
 */
package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.common.base.views.ShapeIconFontTextView
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberGroupColorBean

class MemberGroupColorDelegate(var onItemClick: ((position: Int) -> Unit)? = null) : ItemViewDelegate<MemberGroupColorBean, MemberGroupColorDelegate.ItemViewHolder>() {
    inner class ItemViewHolder(var holderItemView: View) : RecyclerView.ViewHolder(holderItemView) {

        @SuppressLint("SetTextI18n")
        fun setData(item: MemberGroupColorBean, position: Int) {

            // The icon reflects isCheck only as of the last bind; nothing in this class changes it
            // afterwards.
            holderItemView.findViewById<ImageView>(R.id.iv_color_check).setImageResource(if (item.isCheck) R.drawable.guild_ic_member_group_color_check else R.drawable.guild_ic_member_group_color_uncheck)
            holderItemView.findViewById<TextView>(R.id.tv_color_name).text = item.colorText
            // item.color must be a string that Color.parseColor accepts, such as "#RRGGBB"; any
            // other value throws during binding.
            holderItemView.findViewById<ShapeIconFontTextView>(R.id.iv_color_sample).shapeColor = Color.parseColor(item.color)
            // The click does not change the row's look; the new state shows only after
            // onItemClick's receiver updates the item and the row is bound again.
            holderItemView.setOnClickListener {
                onItemClick?.invoke(position)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: MemberGroupColorBean) {
        // The position comes from getPosition at bind time, and the click lambda captures that
        // value.
        holder.setData(item, getPosition(holder))
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.guild_settiing_member_group_color_view, parent, false))
    }
}
