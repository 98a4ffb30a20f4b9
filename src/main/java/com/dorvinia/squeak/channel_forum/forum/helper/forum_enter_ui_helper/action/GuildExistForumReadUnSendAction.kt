/*
 * Puts the forum screen into its read-but-cannot-post look: it shows the right icon and the post
 * list, dismisses the shelf loading view, hides ivPost and sets the lock tip to the post-denied
 * message.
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
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import com.dorvinia.squeak.common.base.view.shelfloading.ZYShelfLoadingView
import kotlinx.android.extensions.LayoutContainer

class GuildExistForumReadUnSendAction(override val containerView: View?) : ZYAction, LayoutContainer {
    override fun run() {
        // A null containerView makes run a no-op, and each view is looked up by id on every run.
        containerView?.run {
            findViewById<IconFontTextView>(R.id.if_right).visible()
            findViewById<SmartRefreshLayout>(R.id.srlPost).visibility = View.VISIBLE
            findViewById<ZYShelfLoadingView>(R.id.slvLoading).dismissLoading()
            findViewById<ImageFilterView>(R.id.ivPost).visibility = View.GONE
            findViewById<View>(R.id.permissionLayout).onClick {

            }
            // The tip text is replaced on each run with the send-denied string from resources.
            findViewById<TextView>(R.id.tv_lock_tip).text = ResUtil.getString(R.string.forum_channel_permission_send_denied)
        }
    }
}
