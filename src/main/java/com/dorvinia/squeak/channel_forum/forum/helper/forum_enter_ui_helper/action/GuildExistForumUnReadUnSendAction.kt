/*
 * Switches the forum screen to its no-permission state when run. The right icon, refresh list and
 * post image are hidden, loading is stopped and finished, and the lock tip shows the
 * permission-denied string. Each view is looked up by ID inside containerView, so a null container
 * leaves the screen untouched.
 */
package com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction
import com.dorvinia.squeak.common.base.utils.kt.extention.hide
import com.dorvinia.squeak.common.base.utils.kt.extention.setOnClick as setClickListener
import com.dorvinia.squeak.common.base.view.shelfloading.ZYShelfLoadingView
import kotlinx.android.extensions.LayoutContainer

/**
 * 服务器存在但没有查看帖子的权限：隐藏帖子列表，提示无权限
 */
class GuildExistForumUnReadUnSendAction(override val containerView: View?) : ZYAction, LayoutContainer {
    override fun run() {
        containerView?.apply {
            findViewById<IconFontTextView>(R.id.if_right).hide()
            findViewById<SmartRefreshLayout>(R.id.srlPost).visibility = View.GONE
            // Stops and then finishes the shelf loading view, where the post-list action calls
            // hideLoading instead.
            findViewById<ZYShelfLoadingView>(R.id.slvLoading).stopLoading()
            findViewById<ZYShelfLoadingView>(R.id.slvLoading).finishLoading()
            findViewById<ImageFilterView>(R.id.ivPost).visibility = View.GONE
            // The permission layout's visibility is not set here, so it keeps whatever visibility
            // it had before this action ran.
            findViewById<View>(R.id.permissionLayout).setClickListener {}
            findViewById<TextView>(R.id.tv_lock_tip).text = ResUtil.getString(R.string.forum_channel_permission_denied)
        }
    }
}
