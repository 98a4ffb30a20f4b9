/*
 * Wraps a database load of one channel's post list as an action whose run() hands the work to the
 * view model carried by the bean.
 */
package com.dorvinia.squeak.channel_forum.forum.helper.forum_enter_ui_helper.action

import android.view.View
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostTaskBean
import com.dorvinia.squeak.common.base.manager.zy_state_machine.ZYAction
import kotlinx.android.extensions.LayoutContainer

class ForumPostTaskAction(override val containerView: View?,
                          private val forumPostTask: ForumPostTaskBean) : ZYAction, LayoutContainer {

    override fun run() {
        // All three identifiers come from the bean captured at construction, so every run reloads
        // the same channel.
        forumPostTask.viewModel.getPostListFromDB(forumPostTask.guildId, forumPostTask.channelId, forumPostTask.channelName)
    }
}
