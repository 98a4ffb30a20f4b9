/*
 * Binds one BottomDialogBean to a list row by setting the label's text and color. It also
 * registers the label for child clicks, which the adapter routes to the dialog's delegate.
 */
package com.dorvinia.squeak.common.base.view.dialog.report

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel
import com.dorvinia.squeak.common.R

class ReportItemModel(group: ViewGroup?, viewType: Int) : BaseItemModel<BottomDialogBean>(group, viewType) {
    override fun setItemLayoutRes(): Int {
        return R.layout.common_report_dialog_list_item
    }

    override fun setData(data: BottomDialogBean?) {
        bindItem(data)
    }

    fun bindItem(item: BottomDialogBean?) {
        val dialogItem = getView(R.id.tv_report_name) as TextView
        dialogItem.text = item?.content
        val context = dialogItem.context
        // textColor is a color resource id resolved here, so item must be non-null.
        dialogItem.setTextColor(ContextCompat.getColor(context, item?.textColor!!))
        // Only taps on the label, not the whole row, reach onItemChildClick.
        addOnClickListener(R.id.tv_report_name)
    }
}
