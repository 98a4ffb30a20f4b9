/*
 * Puts the forum screen into its channel-forbidden look: it hides the right icon, the post list
 * and ivPost, stops and hides the shelf loading view, and shows the forbid message in the lock
 * tip. Views are looked up by id under containerView each time run is called.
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
import com.dorvinia.squeak.common.base.utils.kt.extention.gone
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.view.shelfloading.ZYShelfLoadingView
import kotlinx.android.extensions.LayoutContainer

class GuildExistForumForbidAction(override val containerView: View?) : ZYAction, LayoutContainer {
    override fun run() {
        // With a null containerView, run does nothing.
        containerView?.run {
            findViewById<IconFontTextView>(R.id.if_right).gone()
            findViewById<SmartRefreshLayout>(R.id.srlPost).visibility = View.GONE
            // Loading is stopped before its view is hidden, unlike the read-only action, which
            // calls dismissLoading instead.
            findViewById<ZYShelfLoadingView>(R.id.slvLoading).stopLoading()
            findViewById<ZYShelfLoadingView>(R.id.slvLoading).hideLoadingView()
            findViewById<ImageFilterView>(R.id.ivPost).visibility = View.GONE
            findViewById<View>(R.id.permissionLayout).onClick {

            }
            findViewById<TextView>(R.id.tv_lock_tip).text = ResUtil.getString(R.string.forum_channel_forbid)
        }
    }
}
