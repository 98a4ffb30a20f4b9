/*
 * A SmartRefreshLayout footer that inflates its own layout and shows or hides a loading progress
 * bar as loading starts, finishes, or runs out of data. The bar is looked up by id on each call
 * rather than cached in a field.
 */
package com.dorvinia.squeak.base.base.views.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.internal.InternalAbstract
import com.dorvinia.squeak.base.R

class LoadMoreFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InternalAbstract(context, attrs, defStyleAttr), RefreshFooter {

    init {
        View.inflate(context, R.layout.base_view_load_more_footer, this)
    }

    /**
     * Hides the bar and passes on the parent's return value unchanged.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        val pbLoading = findViewById<ProgressBar>(R.id.pb_footer_loading)
        pbLoading.visibility = View.GONE
        return super.onFinish(refreshLayout, success)
    }

    private var noMoreData = false

    /**
     * Shows the bar each time the load animation starts.
     */
    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        val pbLoading = findViewById<ProgressBar>(R.id.pb_footer_loading)
        pbLoading.visibility = View.VISIBLE
        super.onStartAnimator(refreshLayout, height, maxDragHeight)
    }

    /**
     * Only a change of state touches the bar; true is returned in every case.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData
            val pbLoading = findViewById<ProgressBar>(R.id.pb_footer_loading)
            pbLoading.visibility = if (noMoreData) {
                GONE
            } else {
                VISIBLE
            }
        }
        return true
    }
}
