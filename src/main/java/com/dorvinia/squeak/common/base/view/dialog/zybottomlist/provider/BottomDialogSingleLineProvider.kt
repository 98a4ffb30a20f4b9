/*
 * Binds ZYBottomSingleLineInfo items to the single-line rows of a bottom list dialog through the
 * multitype ItemViewBinder. onCreateViewHolder inflates the row layout, and onBindViewHolder
 * passes the item and its adapter position to the holder's setData. setData then sets the row
 * background, title text, title color and check-mark visibility, and wires the click. The
 * onItemClickListener field is shared by every holder and can be reassigned at any time; a click
 * reads whatever value it holds at that moment.
 */
package com.dorvinia.squeak.common.base.view.dialog.zybottomlist.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.utils.kt.extention.getResColor
import com.dorvinia.squeak.common.base.utils.kt.extention.getResDrawable
import com.dorvinia.squeak.common.base.utils.kt.extention.toVisibility
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.ZYBottomSingleLineInfo
import kotlinx.android.synthetic.main.common_bottom_list_single_line_view.view.*

class BottomDialogSingleLineProvider(var onItemClickListener: ZYBottomListDialog.IOnItemClickListener? = null) : ItemViewBinder<ZYBottomSingleLineInfo, BottomDialogSingleLineProvider.MyViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MyViewHolder {
        val view = inflater.inflate(R.layout.common_bottom_list_single_line_view, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, item: ZYBottomSingleLineInfo) {
        // getPosition gives the holder's adapter position, which setData uses both to pick the
        // background and as the index reported on click.
        holder.setData(item, getPosition(holder))
    }

    inner class MyViewHolder(var holderItemView: View) : RecyclerView.ViewHolder(holderItemView) {
        fun setData(item: ZYBottomSingleLineInfo, position: Int) {

            // Only the row at position 0 gets the top-item background, so the first row can be
            // drawn differently from the rows below it.
            itemView.background = if (position == 0) {
                getResDrawable(R.drawable.bg_common_bottom_dialog_top_item_btn)
            } else {
                getResDrawable(R.drawable.bg_common_bottom_dialog_item_btn)
            }
            holderItemView.tv_bottom_dialog_item_title.text = item.title

            if (item.isRedText) {
                holderItemView.tv_bottom_dialog_item_title.setTextColor(getResColor(R.color.common_bottom_dialog_item_red_color))
            } else {
                holderItemView.tv_bottom_dialog_item_title.setTextColor(getResColor(R.color.common_bottom_dialog_item_normal_color))
            }

            // A selected item overrides the red or normal color set just above, while an unselected
            // red item keeps its red color.
            if (item.isSelected) {
                holderItemView.tv_bottom_dialog_item_title.setTextColor(getResColor(R.color.common_bottom_dialog_select_color))
            } else if (!item.isRedText) {
                holderItemView.tv_bottom_dialog_item_title.setTextColor(getResColor(R.color.common_bottom_dialog_item_normal_color))
            }
            holderItemView.ifSelected.apply {
                visibility = item.isSelected.toVisibility()
            }

            // The position is captured when the row is bound, not re-read when clicked. A null
            // listener makes the click do nothing.
            itemView.setOnClickListener {
                onItemClickListener?.onItemClick(position, it)
            }
        }
    }
}
