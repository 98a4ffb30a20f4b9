/*
 * Shows member groups as rows in a multi-select RecyclerView list using the multitype library.
 * onCreateViewHolder inflates a row, and onBindViewHolder passes the bean and the row's adapter
 * position to ItemViewHolder.setData. setData sets the check icon, the group name and a colour
 * swatch, then wires a click that reports the bound position to onItemClick.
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
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.MemberGroupColorMap
import com.dorvinia.squeak.common.base.views.ShapeIconFontTextView
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberGroupSelectBean

/**
 * onItemClick is a var, so it can be set after construction; while it is null, a click only flips
 * a checked row's icon.
 */
class IdentityGroupSelectDelegate(var onItemClick: ((position: Int) -> Unit)? = null): ItemViewDelegate<MemberGroupSelectBean, IdentityGroupSelectDelegate.ItemViewHolder>() {
    inner class ItemViewHolder(var holderItemView: View) : RecyclerView.ViewHolder(holderItemView) {

        @SuppressLint("SetTextI18n")
        fun setData(item: MemberGroupSelectBean, position: Int) {

            holderItemView.findViewById<ImageView>(R.id.check_state)
                .setImageResource(if (item.isCheck) R.drawable.guild_ic_member_group_color_multi_check else R.drawable.guild_ic_member_group_color_uncheck)
            holderItemView.findViewById<TextView>(R.id.channel_group_name).text = item.group.name
            // If checkColorIsInvalid rejects the group colour, defaultColor is parsed instead. If
            // parsing still throws, the failure is logged and defaultColor is parsed again, so the
            // swatch always gets a colour.
            val color = try {
                Color.parseColor(
                    if (!MemberGroupColorMap.checkColorIsInvalid(item.group.color)) {
                        item.group.color
                    } else {
                        MemberGroupColorMap.defaultColor
                    }
                )
            } catch (e: Exception) {
                Logz.e("parse color fail, color is ${item.group.color}")
                Color.parseColor(MemberGroupColorMap.defaultColor)
            }
            holderItemView.findViewById<ShapeIconFontTextView>(R.id.iv_member_group_color).shapeColor = color
            holderItemView.findViewById<ShapeIconFontTextView>(R.id.iv_member_group_color).requestLayout()
            holderItemView.setOnClickListener {
                // Only a checked row changes its icon here, before the callback runs. An unchecked
                // row keeps its icon until it is bound again.
                if(item.isCheck) {
                    holderItemView.findViewById<ImageView>(R.id.check_state).setImageResource(R.drawable.guild_ic_member_group_color_uncheck)
                }
                onItemClick?.invoke(position)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, item: MemberGroupSelectBean) {
        // getPosition is read once at bind time, and the click lambda keeps that value rather than
        // looking it up when clicked.
        holder.setData(item, getPosition(holder))
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ItemViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.guild_channel_category_select_item, parent, false))
    }
}
