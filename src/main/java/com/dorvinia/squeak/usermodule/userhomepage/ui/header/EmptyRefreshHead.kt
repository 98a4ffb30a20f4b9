/*
 * Provides an invisible pull-to-refresh header that skips any start animation, ignores colour
 * settings and lets the layout close immediately when a refresh ends.
 */
package com.dorvinia.squeak.usermodule.userhomepage.ui.header

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.ColorInt

import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.internal.InternalAbstract

class EmptyRefreshHead @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : InternalAbstract(
    context, attrs, 0
), RefreshHeader {

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        super.onFinish(refreshLayout, success)
        // Returns zero so the layout closes the header with no delay after the refresh finishes.
        return 0
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    @Deprecated("")
    override fun setPrimaryColors(@ColorInt vararg colors: Int) {
    }

    /**
     * Reports true on every call and does not store the flag, since this header shows nothing.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return true
    }

}
