/*
 * Turns a tap in the home page's more-actions bottom list into the matching block action, then
 * closes the dialog.
 */
package com.dorvinia.squeak.usermodule.userhomepage.block

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.common.base.utils.kt.extention.asString
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.usermodule.R

internal class MoreDialogItemCallback(
    private val dialog: ZYBottomListDialog,
    private val block: UserHomePageBlock
) : Function1<Int, Unit> {
    /**
     * position indexes block.moreDialogItems() directly, so it must be in range or the lookup
     * throws.
     */
    override fun invoke(position: Int) {
        BlockTracer2.enter(54191)
        // The clicked entry is identified by its title text
        val item = block.moreDialogItems()[position].title
        // Titles are compared with the resolved string resources. An item whose title matches none
        // of these four strings runs no action and only closes the dialog.
        if (item == R.string.user_friend_list_report.asString()) {
            block.reportUser()
        } else if (item == R.string.user_friend_list_block.asString()) {
            block.addToBlacklist()
        } else if (item == R.string.str_user_remove_black.asString()) {
            block.viewModel().removeFromBlacklist()
        } else if (item == R.string.user_friend_list_delete.asString()) {
            block.deleteFriend()
        } else {
            dialog.dismiss()
        }
        // This dismiss runs after every branch, so the dialog closes whichever item was tapped.
        dialog.dismiss()
        BlockTracer2.exit(54191)
    }
}
