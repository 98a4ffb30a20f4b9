/*
 * Routes a tap on a row of the post "more" bottom list to the matching ForumPostBlock action: pin,
 * unpin, edit, delete or report. The row is found by index in block.getBottomItems() and told
 * apart by its title text against localized string resources. Editing is gated on the POST guild
 * permission, and reporting opens a second dialog whose choice goes to the view model. The list
 * dialog is closed after whichever branch runs.
 */
package com.dorvinia.squeak.channel_forum.forum.view.block

import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import com.dorvinia.squeak.common.base.bean.GuildPermissionType
import com.dorvinia.squeak.common.base.utils.kt.extention.resString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.view.dialog.report.ReportBottomDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog

/**
 * Handles a click on an item of the post "more" dialog.
 */
internal class ForumPostMoreAction(private val thisApply: ZYBottomListDialog, private val block: ForumPostBlock, private val itemData: ForumPostBean) : Function1<Int, Unit> {
    /**
     * The index is read from block.getBottomItems(), so it must point into the same list the
     * dialog shows, or the lookup throws.
     */
    override fun invoke(it: Int) {
        // Matching uses resolved strings, so if a row title changes, that row drops to the else
        // branch.
        when (block.getBottomItems()[it].title) {
            resString(R.string.forum_post_top) -> {
                block.topPost(itemData)
            }
            resString(R.string.forum_post_cancel_top) -> {
                block.cancelTopPost(itemData)
            }
            resString(R.string.forum_post_edit) -> {
                // A null permissionList counts as no permission, the same as a list without POST.
                val hasPermission = block.permissionList?.contains(GuildPermissionType.POST.name) == true
                if (hasPermission) {
                    block.viewModel.isUserBlockAndGetPostState(
                        block.channelInfo.guildId,
                        block.channelInfo.channelId,
                        itemData.postId,
                        0
                    )
                } else {
                    showToast(resString(R.string.forum_channel_permission_change_no_permission_to_operate))
                }
            }
            resString(R.string.forum_post_delete) -> {
                block.deletePost(itemData)
            }
            resString(R.string.forum_post_report) -> {
                // The report dialog is shown on the fragment's activity, so the fragment must
                // still be attached here.
                ReportBottomDialog.newInstance().apply {
                    setOnReportClickListener(object : ReportBottomDialog.OnReportClickListener() {
                        override fun reportTypeClick(content: String) {
                            // A post with no userInfo is reported with an empty user id.
                            block.viewModel.reportPost(block.channelInfo.guildId, block.channelInfo.channelId, itemData.postId, itemData.userInfo?.userId
                                ?: "", content)
                        }
                    })
                }.show(block.fragment.requireActivity())
            }
            else -> {
                thisApply.dismiss()
            }
        }
        // Runs after every branch, so the list closes even when the report dialog has just opened.
        thisApply.dismiss()
    }
}
