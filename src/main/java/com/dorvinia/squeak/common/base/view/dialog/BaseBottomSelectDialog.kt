package com.dorvinia.squeak.common.base.view.dialog

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvinia.squeak.common.R

/**
 * A bottom sheet with a title (and optional subtitle), a list the subclass gives through
 * getListAdapter and an optional foot view from getFootLayout.
 */
abstract class BaseBottomSelectDialog : BaseBottomSheetDialogFragment() {

    private var rootView: View? = null

    override fun getLayoutResId(): Int = R.layout.common_bottom_select_dialog

    abstract fun getListAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder>

    open fun getFootLayout(): View? = null

    override fun initView(view: View?) {
        super.initView(view)
        rootView = view
        view?.findViewById<RecyclerView>(R.id.rv_bottom_select_list)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = getListAdapter()
        }
        getFootLayout()?.let { foot ->
            view?.findViewById<FrameLayout>(R.id.fl_bottom_select_foot)?.addView(foot)
        }
    }

    fun setTitle(title: String?) {
        rootView?.findViewById<TextView>(R.id.tv_bottom_select_title)?.text = title
    }

    fun setDialogTitle(title: String?) = setTitle(title)

    fun setTitleAndSubtitle(title: String?, subtitle: String?) {
        setTitle(title)
        rootView?.findViewById<TextView>(R.id.tv_bottom_select_subtitle)?.apply {
            text = subtitle
            visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onDestroyView() {
        rootView = null
        super.onDestroyView()
    }
}
