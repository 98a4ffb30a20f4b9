/*
 * Sets the forum screen to the guild-deleted state when run. It hides the right icon, refresh list
 * and post image and shows the guild-deleted string in the lock tip. It differs from
 * GuildUnExistForumReadUnSendAction only in how loading ends: stopLoading then finishLoading
 * rather than hideLoading.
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
 * 服务器已不存在：隐藏帖子列表，提示服务器已删除
 */
class GuildUnExistForumUnReadUnSendAction(override val containerView: View?) : ZYAction, LayoutContainer {
    override fun run() {
        containerView?.apply {
            findViewById<IconFontTextView>(R.id.if_right).hide()
            findViewById<SmartRefreshLayout>(R.id.srlPost).visibility = View.GONE
            // Uses the same two-call sequence as GuildExistForumUnReadUnSendAction, so the loading
            // view ends in the state those two calls leave it in.
            findViewById<ZYShelfLoadingView>(R.id.slvLoading).stopLoading()
            findViewById<ZYShelfLoadingView>(R.id.slvLoading).finishLoading()
            findViewById<ImageFilterView>(R.id.ivPost).visibility = View.GONE
            findViewById<View>(R.id.permissionLayout).setClickListener {}
        }
        // Sits outside the null-safe block and asserts containerView is non-null, so a null
        // container throws here.
        containerView!!.findViewById<TextView>(R.id.tv_lock_tip).text = ResUtil.getString(R.string.forum_channel_guild_delete)
    }
}
