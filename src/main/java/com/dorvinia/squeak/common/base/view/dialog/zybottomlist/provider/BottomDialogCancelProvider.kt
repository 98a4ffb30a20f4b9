/*
 * Binds cancel rows in a multitype RecyclerView list for the bottom list dialog. Each row is
 * inflated at 50dp high with a 7dp top margin. Its title is shown when present, and a tap reports
 * the row position and view to the optional listener.
 */
package com.dorvinia.squeak.common.base.view.dialog.zybottomlist.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.utils.kt.extention.dp2px
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomCancelItem

class BottomDialogCancelProvider(var onItemClickListener: ZYBottomListDialog.IOnItemClickListener? = null) : ItemViewBinder<BottomCancelItem, BottomDialogCancelProvider.MyViewHolder>() {


    override fun onBindViewHolder(
        holder: MyViewHolder,
        item: BottomCancelItem
    ) {
        // The position is read at bind time and captured by the click handler that setData
        // installs.
        holder.setData(item, getPosition(holder))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MyViewHolder {
        val holderItemView = inflater.inflate(R.layout.common_bottom_list_cancel_view, parent, false)
        // Replaces the layout params from inflation, so each cancel row is full width with a fixed
        // height.
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50.0f.dp2px().toInt())
        params.setMargins(0, 7.0f.dp2px().toInt(), 0, 0)
        holderItemView.layoutParams = params
        return MyViewHolder(holderItemView)
    }

    inner class MyViewHolder(var holderItemView: View) : RecyclerView.ViewHolder(holderItemView) {

        fun setData(item: BottomCancelItem, position: Int) {
            // title
            if (item.title?.isNotEmpty() == true) {
                val tv: TextView = holderItemView.findViewById(R.id.tv_bottom_dialog_cancel)
                tv.text = item.title
            }
            // The listener is read on each tap, so when it is null the tap does nothing.
            itemView.setOnClickListener { view ->
                onItemClickListener?.onItemClick(position, view)
            }
        }

    }
}
