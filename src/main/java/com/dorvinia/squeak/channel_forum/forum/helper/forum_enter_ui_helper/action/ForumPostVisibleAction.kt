/*
 * Puts the forum screen into its post-list state when run. The right icon, refresh list and post
 * image become visible, the shelf loading view is hidden, and the permission layout is removed
 * from layout.
 */
package com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action

import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction
import com.dorvinia.squeak.common.base.utils.kt.extention.show
import com.dorvinia.squeak.common.base.view.shelfloading.ZYShelfLoadingView
import kotlinx.android.extensions.LayoutContainer

/**
 * 显示帖子列表相关 UI
 */
class ForumPostVisibleAction(override val containerView: View?) : ZYAction, LayoutContainer {
    override fun run() {
        // Every lookup is scoped to containerView, so nothing changes when it is null.
        containerView?.apply {
            findViewById<IconFontTextView>(R.id.if_right).show()
            findViewById<SmartRefreshLayout>(R.id.srlPost).visibility = View.VISIBLE
            findViewById<ZYShelfLoadingView>(R.id.slvLoading).hideLoading()
            findViewById<ImageFilterView>(R.id.ivPost).visibility = View.VISIBLE
            // GONE rather than INVISIBLE, so the permission layout no longer takes any space next
            // to the now-visible list.
            findViewById<View>(R.id.permissionLayout).visibility = View.GONE
        }
    }
}
