/*
 * Pull-to-refresh header for SmartRefreshLayout that plays a frame animation while the user pulls
 * and the list refreshes, then swaps it for a status text when the refresh finishes. The layout
 * calls onStateChanged on every state change, and that call starts or stops the animation and
 * switches which view is visible. onFinish tells the layout how long to keep the finished header
 * on screen. setRefreshCompletedTip only sets the status text, which becomes visible at
 * RefreshFinish.
 */
package com.dorvinia.squeak.channel_forum.forum.view.widgets

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation

import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.internal.InternalAbstract
import com.dorvinia.squeak.channel_forum.R
import kotlinx.android.synthetic.main.forum_post_refresh_header_layout.view.*

class ForumPostRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InternalAbstract(context, attrs, defStyleAttr), RefreshHeader {

    init {
        LayoutInflater.from(context).inflate(R.layout.forum_post_refresh_header_layout, this)
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        super.onFinish(refreshLayout, success)
        // The return value is the delay in milliseconds before the layout closes the header. It is
        // 1000 after a success, so the status text can be read, and 0 after a failure, so the
        // header closes at once.
        return if (success) {
            1000
        } else {
            0
        }
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // This cast throws unless ivLoading's drawable in the layout is an AnimationDrawable.
        val animatedDrawable = ivLoading.drawable as AnimationDrawable
        // Refreshing and any other state fall into the empty branch, so the animation started
        // while pulling keeps running until RefreshFinish.
        when (newState) {
            RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh, RefreshState.RefreshReleased -> showRefresh(
                animatedDrawable
            )
            RefreshState.RefreshFinish -> hideRefresh(animatedDrawable)
            else -> {
            }
        }
    }

    fun setRefreshCompletedTip(tip: String) {
        tvStatus.text = tip
    }

    private fun hideRefresh(animatedDrawable: AnimationDrawable) {
        animatedDrawable.stop()
        ivLoading.visibility = View.GONE
        tvStatus.apply {
            // This attaches a 200 ms fade from transparent to opaque to the status text as it
            // replaces the loading image.
            animation = AlphaAnimation(0f, 1f).apply {
                duration = 200L
            }
            visibility = View.VISIBLE
        }
    }

    private fun showRefresh(animatedDrawable: AnimationDrawable) {
        animatedDrawable.start()
        ivLoading.visibility = View.VISIBLE
        // The status text is hidden while pulling, so the previous tip does not show next to the
        // animation.
        tvStatus.visibility = View.GONE
    }
}
