package com.dorvinia.squeak.common.base.router.provider.forum

import com.dorvinia.squeak.common.base.views.fragment.AbsHomePageFragment
import androidx.fragment.app.FragmentActivity
import com.dorvinia.squeak.base.base.router.provider.IBaseService
import kotlinx.coroutines.CoroutineScope

/**
 * Router service contract of the forum module: the post dialogs that Flutter pages open.
 */
interface IForumService : IBaseService {

    fun showPostShareDialog(activity: FragmentActivity, guildId: String, channelId: String, postId: String)

    /** postEmoticons is the post's emoticon list as the Flutter page sent it. */
    fun showReplyExpressionMemberDialog(
        activity: FragmentActivity,
        index: Int,
        guildId: String,
        channelId: String,
        postId: String,
        postEmoticons: Any?
    )

    /** callback hears whether the report was sent; the work runs in scope. */
    fun showReportPostDialog(
        activity: FragmentActivity,
        scope: CoroutineScope,
        guildId: String,
        channelId: String,
        postId: String,
        userId: Long,
        targetType: Int,
        commentId: String?,
        replyId: String?,
        callback: (Boolean) -> Unit
    )

    /** The forum channel's page in the home's content area (HomePageContentBlock). */
    fun getContentChannelFragment(guildId: String, channelId: String, channelName: String): AbsHomePageFragment
}
