/*
 * Shows the title row of the bottom list dialog inside a MultiType adapter. onCreateViewHolder
 * inflates the head layout, and onBindViewHolder reduces the adapter position to a first-row flag.
 * MyViewHolder.setData uses that flag to pick the background and then fills the title text from
 * the item.
 */
package com.dorvinia.squeak.common.base.view.dialog.zybottomlist.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.utils.kt.extention.getDrawable
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.ZYBottomHeadInfo

/**
 * ZYBottomListDialog适配器的标题Provider
 */
class BottomDialogHeadProvider : ItemViewBinder<ZYBottomHeadInfo, BottomDialogHeadProvider.MyViewHolder>() {

    override fun onBindViewHolder(holder: MyViewHolder, item: ZYBottomHeadInfo) {
        val position = getPosition(holder)
        // Only adapter index 0 counts as first; a head at index 1 or later gets the other
        // background.
        holder.setData(item, position == 0)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MyViewHolder {
        val view = inflater.inflate(R.layout.common_bottom_list_head_view, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(var holderItemView: View) : RecyclerView.ViewHolder(holderItemView) {

        fun setData(info: ZYBottomHeadInfo, isFirstItem: Boolean) {
            // The first row gets its own drawable, and every later row gets the plain colour
            // resource.
            itemView.background = when (isFirstItem) {
                true -> getDrawable(R.drawable.common_bg_solid_313038_lt_rt_12)
                else -> getDrawable(R.color.color_313038)
            }

            holderItemView.findViewById<TextView>(R.id.tv_bottom_dialog_title).text = info.getTextStr()
        }
    }
}
