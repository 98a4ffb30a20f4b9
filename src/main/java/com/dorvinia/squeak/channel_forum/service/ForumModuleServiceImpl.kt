package com.dorvinia.squeak.channel_forum.service

import com.dorvinia.squeak.channel_forum.forum.view.fragment.ForumContentChannelFragment
import com.dorvinia.squeak.common.base.views.fragment.AbsHomePageFragment
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.channel_forum.forum.helper.PostShareHelper
import com.dorvinia.squeak.channel_forum.forum.view.dialog.ForumReplyExpressionMemberDialog
import com.dorvinia.squeak.common.base.manager.forum.flow.NetFlowCreator
import com.dorvinia.squeak.common.base.network.flow.commonNetWrapper
import com.dorvinia.squeak.common.base.router.provider.forum.IForumService
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.view.dialog.report.ReportBottomDialog
import com.zentezo.component.share.lzsharebase.ShareProxyProvider
import com.zentezo.component.share.lzsharesdk.ui.LzSharePopWindow
import com.zentezo.component.share.lzsharesdk.ui.interfaces.OnShareItemClickListener
import fm.zhiya.forum.protocol.request.RequestReportPost
import fm.zhiya.forum.protocol.response.ResponseReportPost
import fm.zhiya.forum.protocol.service.ZyNetForumServiceClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The forum module's IForumService, registered by ForumAppLike: the post dialogs that Flutter
 * pages open (share, emoticon repliers, report).
 */
class ForumModuleServiceImpl : IForumService {

    /**
     * Loads the post's share info, then shows the share panel; the platform picked there shares
     * the post through PostShareHelper.
     */
    override fun showPostShareDialog(activity: FragmentActivity, guildId: String, channelId: String, postId: String) {
        activity.lifecycleScope.launch {
            NetFlowCreator.requestPostShareInfo(guildId, channelId, postId)
                .catch { Logz.e(it) }
                .collect { shareInfo ->
                    LzSharePopWindow(activity, ShareProxyProvider.getProxys()).show(activity, object : OnShareItemClickListener {
                        override fun OnShareItemClick(context: Context?, shareKx: Int) {
                            PostShareHelper.doShare(context ?: activity, shareKx, shareInfo, null)
                        }
                    })
                }
        }
    }

    override fun showReplyExpressionMemberDialog(
        activity: FragmentActivity,
        index: Int,
        guildId: String,
        channelId: String,
        postId: String,
        postEmoticons: Any?
    ) {
        ForumReplyExpressionMemberDialog.newInstance(index, guildId, channelId, postId, postEmoticons).show(activity)
    }

    /**
     * Shows the report types; the picked type is sent as the report of the post (or of its
     * comment or reply when commentId / replyId are given), and callback hears whether the server
     * took it.
     */
    override fun showReportPostDialog(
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
    ) {
        val dialog = ReportBottomDialog.newInstance()
        dialog.setOnReportClickListener(object : ReportBottomDialog.OnReportClickListener() {
            override fun reportTypeClick(content: String) {
                commonNetWrapper<ResponseReportPost>(scope, { methodCallback ->
                    ZyNetForumServiceClient().reportPost(
                        RequestReportPost(guildId, channelId, postId, userId.toString(), content, targetType, commentId, replyId),
                        methodCallback
                    )
                }, { response ->
                    response?.data?.prompt?.run {
                        PromptUtil.getInstance().showLegacyPrompt(this)
                    }
                    callback(response?.code == 0)
                }, {
                    callback(false)
                })
            }
        })
        dialog.show(activity)
    }

    override fun getContentChannelFragment(guildId: String, channelId: String, channelName: String): AbsHomePageFragment {
        return ForumContentChannelFragment.newInstance(guildId, channelId, channelName)
    }
}
