/*
 * Turns a dialog request, given as a numeric type plus a JSON string, into a native dialog. show
 * picks an extra class by type, parses the string with GsonUtil and passes the result to a private
 * helper. Each helper forwards the fields to a forum or user service from ServiceLocator, using
 * the activity that FlutterRouter reports as current. The callbacks passed to the services do
 * nothing.
 */
package com.dorvinia.squeak.common.base.flutter.channel.dialog

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zentezo.navigator_lzflutter.router.flutterboost.FlutterRouter
import com.dorvinia.squeak.common.base.flutter.bean.FlutterDialogEmoticonExtra
import com.dorvinia.squeak.common.base.flutter.bean.FlutterDialogReportExtra
import com.dorvinia.squeak.common.base.flutter.bean.FlutterDialogShareExtra
import com.dorvinia.squeak.common.base.flutter.bean.FlutterDialogUserCardExtra
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.GsonUtil

object DialogManager {
    /**
     * 显示用户卡片
     */
    const val TYPE_USER_CARD = 1

    /**
     * 回复表情弹窗
     */
    const val TYPE_EMOTICON = 2

    /**
     * 举报
     */
    const val TYPE_REPORT = 3

    /**
     * 分享Dialog
     */
    const val TYPE_SHARE_POST = 4

    /**
     * A type other than the four constants matches no branch, so the request is ignored. The
     * string must be JSON for the class that the type selects; for example, type 3 is parsed as
     * FlutterDialogReportExtra.
     */
    fun show(type: Int, extraString: String) {
        when (type) {
            TYPE_USER_CARD -> showUserCard(GsonUtil.fromJson(extraString, FlutterDialogUserCardExtra::class.java))
            TYPE_EMOTICON -> showReplyExpressionMemberDialog(GsonUtil.fromJson(extraString, FlutterDialogEmoticonExtra::class.java))
            TYPE_REPORT -> showReportPost(GsonUtil.fromJson(extraString, FlutterDialogReportExtra::class.java))
            TYPE_SHARE_POST -> showPostShareDialog(GsonUtil.fromJson(extraString, FlutterDialogShareExtra::class.java))
        }
    }

    /**
     * Unlike the other helpers, this one accepts a null extra; a null extra or any missing id is
     * sent as an empty string.
     */
    private fun showPostShareDialog(shareExtra: FlutterDialogShareExtra?) {
        ServiceLocator.ForumModule.forumService.showPostShareDialog(
            FlutterRouter.currentActivity() as FragmentActivity,
            shareExtra?.guildId ?: "",
            shareExtra?.channelId ?: "",
            shareExtra?.postId ?: ""
        )
    }

    private fun showReplyExpressionMemberDialog(extra: FlutterDialogEmoticonExtra) {
        ServiceLocator.ForumModule.forumService.showReplyExpressionMemberDialog(
            FlutterRouter.currentActivity() as FragmentActivity,
            extra.index,
            extra.guildId,
            extra.channelId,
            extra.postId,
            extra.postEmoticons
        )
    }

    /**
     * The current activity is looked up twice, once for the dialog and once for its
     * lifecycleScope. Both casts need it to be a FragmentActivity, or the cast throws.
     */
    private fun showReportPost(extra: FlutterDialogReportExtra) {
        ServiceLocator.ForumModule.forumService.showReportPostDialog(
            FlutterRouter.currentActivity() as FragmentActivity,
            (FlutterRouter.currentActivity() as FragmentActivity).lifecycleScope,
            extra.guildId,
            extra.channelId,
            extra.postId,
            extra.userId,
            extra.targetType,
            extra.commentId,
            extra.replyId
        ) {
            // no-op callback
        }
    }

    /**
     * This method is public, so callers can open the card without going through show. The user id
     * is converted to Long, and the remaining arguments are fixed values.
     */
    fun showUserCard(data: FlutterDialogUserCardExtra) {
        ServiceLocator.UserServiceHolder.userModuleServiceKt.showZYUserInfoCardDialog(
            FlutterRouter.currentActivity() as FragmentActivity,
            data.userId.toLong(),
            data.guildId,
            data.channelId,
            false, false, false, null, 99, "", null, null, null
        ) {
            // no-op callback
        }
    }
}
