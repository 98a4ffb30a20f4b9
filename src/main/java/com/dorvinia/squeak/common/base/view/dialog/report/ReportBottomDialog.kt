/*
 * Shows report reasons as a vertical list in a bottom sheet and passes the tapped one to an
 * OnReportClickListener. initView finds the list and the close button, then calls initRv. initRv
 * builds a delegate that creates ReportItemModel rows, makes that delegate the adapter's
 * child-click handler and loads containerList. Tapping a row label dismisses the sheet and calls
 * reportClick if the text equals the common_report string, and reportTypeClick with that text
 * otherwise. The close button only dismisses.
 */
package com.dorvinia.squeak.common.base.view.dialog.report

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.lizhifm.ui.recyclerview.adapter.BaseQuickAdapter
import com.dorvinia.lizhifm.ui.recyclerview.adapter.LzQuickAdapter
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.LzItemDelegate
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment

class ReportBottomDialog : BaseBottomSheetDialogFragment(), View.OnClickListener {

    private var ryReport: RecyclerView? = null
    private var tvDialogClose: TextView? = null
    private var mItemDelegate: LzItemDelegate<BottomDialogBean>? = null
    private var mListAdapter: BaseQuickAdapter<BottomDialogBean, *>? = null
    private var mOnReportClickListener: OnReportClickListener? = null
    /**
     * Seven default reasons, each with the default text color, resolved through ResUtil when the
     * dialog object is constructed.
     */
    private var containerList = ArrayList<BottomDialogBean>().apply {
        add(BottomDialogBean(ResUtil.getString(R.string.common_report_type_0)))
        add(BottomDialogBean(ResUtil.getString(R.string.common_report_type_1)))
        add(BottomDialogBean(ResUtil.getString(R.string.common_report_type_2)))
        add(BottomDialogBean(ResUtil.getString(R.string.common_report_type_3)))
        add(BottomDialogBean(ResUtil.getString(R.string.common_report_type_4)))
        add(BottomDialogBean(ResUtil.getString(R.string.common_report_type_5)))
        add(BottomDialogBean(ResUtil.getString(R.string.common_report_type_6)))
    }

    override fun getLayoutResId(): Int {
        return R.layout.common_report_layout_dialog
    }

    override fun initView(rootView: View?) {

        ryReport = rootView?.findViewById(R.id.ry_report)
        tvDialogClose = rootView?.findViewById(R.id.tv_dialog_bottom)
        initRv()

    }

    /**
     * Depends on initView having set tvDialogClose; if that view was not found, no listener is
     * attached.
     */
    override fun initListener(rootView: View?) {
        tvDialogClose?.setOnClickListener(this)
    }

    private fun initRv() {
        // The same delegate creates row models and receives child clicks, so label taps land in
        // onItemChildClick below.
        mItemDelegate = object : LzItemDelegate<BottomDialogBean>() {
            override fun onCreateItemModel(group: ViewGroup?, viewType: Int): BaseItemModel<BottomDialogBean> {
                return ReportItemModel(group, viewType)
            }

            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The generic "report" entry triggers reportClick; any other entry reports its type text
                if (mListAdapter?.getItem(position)?.content == ResUtil.getString(R.string.common_report)) {
                    dismiss()
                    mOnReportClickListener?.reportClick()
                } else {
                    mOnReportClickListener?.reportTypeClick(mListAdapter?.getItem(position)?.content!!)
                    dismiss()

                }
            }
        }

        mListAdapter = LzQuickAdapter(mItemDelegate!!)
        ryReport?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        ryReport?.adapter = mListAdapter
        mListAdapter?.onItemChildClickListener = mItemDelegate
        // The adapter receives the current list once here, so a list assigned later through
        // setReportList does not reach a view that is already built.
        mListAdapter?.setNewData(containerList)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_dialog_bottom -> dismiss()
        }
    }

    /**
     * The listener is read at click time, so it can be set before or after the view is created.
     */
    fun setOnReportClickListener(listener: OnReportClickListener) {
        this.mOnReportClickListener = listener
    }

    /**
     * Only replaces the field; call it before the view is built for the new list to appear.
     */
    fun setReportList(list: ArrayList<BottomDialogBean>) {
        this.containerList = list
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    private interface IOnReportClickListener {
        fun reportClick()
        fun reportTypeClick(content: String)
    }

    /**
     * Empty default bodies let a caller override only the callback it needs.
     */
    open class OnReportClickListener : IOnReportClickListener {
        override fun reportTypeClick(content: String) {
        }

        override fun reportClick() {

        }

    }

    companion object {
        /**
         * Takes no arguments; the report list and the listener are supplied afterwards through the
         * setters.
         */
        fun newInstance(): ReportBottomDialog {
            return ReportBottomDialog()
        }
    }
}
