/*
 * Shows a tappable row for each MemberIdentityData in a multitype list and reports taps to the
 * listener given to the constructor. onBindViewHolder picks the background by adapter position and
 * installs the click handler, then the holder sets the name and a colour that reflects clickable.
 * A tap reaches onIdentityClick only when the item is clickable and FastClickUtil does not flag a
 * rapid repeat.
 */
package com.dorvinia.squeak.guild.setting.view.adapterItem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.getResColor
import com.dorvinia.squeak.common.base.utils.kt.extention.getResDrawable
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberIdentityData

/**
 *@desc 成员分组管理item
 */
class MemberIdentityControlDelegate(val onMemberIdentityControlClick: OnMemberIdentityControlClick) : ItemViewDelegate<MemberIdentityData, MemberIdentityControlDelegate.ViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.guild_setting_identity_control_ry_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MemberIdentityData) {
        //offset 第一个特殊
        if (getPosition(holder) == 0) {
            // Position 0 gets the top-item drawable and every other row the plain one. Both
            // branches assign a background because holders are recycled across positions.
            holder.itemView.background = getResDrawable(R.drawable.bg_common_bottom_dialog_top_item_btn)
        } else {
            holder.itemView.background = getResDrawable(R.drawable.bg_common_bottom_dialog_item_btn)
        }
        // The listener is replaced on every bind, so it captures the item that is shown now and
        // not one from an earlier recycled position.
        holder.itemView.setOnClickListener {
            if (!item.clickable) {
                return@setOnClickListener
            }
            // The id passed is the inflated root's id, and every row built from this layout shares
            // it.
            if (FastClickUtil.isFastDoubleClickById(holder.itemView.id)) {
                return@setOnClickListener
            }
            onMemberIdentityControlClick.onIdentityClick(item.name, holder.itemView)
        }
        holder.bindData(item)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvIdentity: TextView = itemView.findViewById(R.id.tv_identity_control)
        fun bindData(data: MemberIdentityData) {
            tvIdentity.text = data.name
            // These colours match the clickable guard in onBindViewHolder, so rows that ignore
            // taps use the color_ffffff_30 text colour.
            if (data.clickable) {
                tvIdentity.setTextColor(getResColor(R.color.color_ffffff_90))
            } else {
                tvIdentity.setTextColor(getResColor(R.color.color_ffffff_30))
            }
        }
    }

    interface OnMemberIdentityControlClick {
        fun onIdentityClick(itemName: String, itemView: View)
    }
}
