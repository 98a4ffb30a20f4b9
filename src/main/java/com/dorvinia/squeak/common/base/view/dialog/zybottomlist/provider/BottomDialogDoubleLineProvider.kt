/*
 * Shows the two-line rows of the bottom list dialog inside a MultiType adapter. onCreateViewHolder
 * inflates the row layout, and onBindViewHolder looks up the row's adapter position and passes it
 * with the item to MyViewHolder.setData. setData picks the background from that position, colours
 * the title from the item's red flag, fills the subtitle and wires the click to the shared
 * onItemClickListener.
 */
package com.dorvinia.squeak.common.base.view.dialog.zybottomlist.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.utils.kt.extention.getColor
import com.dorvinia.squeak.common.base.utils.kt.extention.getDrawable
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.ZYBottomDoubleLineInfo

/**
 * ZYBottomListDialog适配器的双行Provider
 */
class BottomDialogDoubleLineProvider(
        var onItemClickListener: ZYBottomListDialog.IOnItemClickListener? = null) : ItemViewBinder<ZYBottomDoubleLineInfo, BottomDialogDoubleLineProvider.MyViewHolder>() {

    override fun onBindViewHolder(holder: MyViewHolder, item: ZYBottomDoubleLineInfo) {
        // getPosition is the holder's index in the whole adapter list, not among double-line rows
        // only, so a header placed before this row pushes it off index 0.
        val position = getPosition(holder)
        holder.setData(item, position)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MyViewHolder {
        val view = inflater.inflate(R.layout.common_bottom_list_double_line_view, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(var holderItemView: View) : RecyclerView.ViewHolder(holderItemView) {

        fun setData(info: ZYBottomDoubleLineInfo, position: Int) {
            // Index 0 gets the top-item drawable; indexes 1, 2, and so on share the plain item
            // drawable.
            itemView.background = when (position) {
                0 -> getDrawable(R.drawable.bg_common_bottom_dialog_top_item_btn)
                else -> getDrawable(R.drawable.bg_common_bottom_dialog_item_btn)
            }

            holderItemView.findViewById<TextView>(R.id.tv_bottom_dialog_item_title).text = info.title

            holderItemView.findViewById<TextView>(R.id.tv_bottom_dialog_item_title).setTextColor(
                when (info.getIsRedText()) {
                    true -> getColor(R.color.common_bottom_dialog_item_red_color)
                    else -> getColor(R.color.common_bottom_dialog_item_normal_color)
                }
            )

            holderItemView.findViewById<TextView>(R.id.tv_bottom_dialog_item_subtitle).text = info.getSubTitle()

            // The lambda reads onItemClickListener when the click happens, so a listener set after
            // binding still gets it, and a null one makes the click do nothing; the position sent
            // is the one captured at bind time.
            itemView.setOnClickListener { view ->
                onItemClickListener?.onItemClick(position, view)
            }
        }
    }
}
