/*
 * A Runnable that asks FriendHelper to delete the user shown on the home page, with a
 * DeleteFriendCallback bound to this task for the result.
 */
package com.dorvinia.squeak.usermodule.userhomepage.block

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.usermodule.friendlist.help.FriendHelper

internal class DeleteFriendTask(val block: UserHomePageBlock) : Runnable {
    override fun run() {
        BlockTracer2.enter(56680)
        // If the user info or its userId is null, no request is sent. The id sent is the toString
        // of its toLong value.
        block.viewModel().userInfoData().value?.userId?.toLong()?.apply {
            FriendHelper.deleteFriend(
                toString(),
                DeleteFriendCallback(this@DeleteFriendTask)
            )
        }
        BlockTracer2.exit(56680)
    }
}
