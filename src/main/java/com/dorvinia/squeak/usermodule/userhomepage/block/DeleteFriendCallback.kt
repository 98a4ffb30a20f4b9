/*
 * Handles the result of a friend deletion started by DeleteFriendTask. On success it notifies the
 * block and clears the cached friend flag. In every case it shows a toast with the outcome.
 */
package com.dorvinia.squeak.usermodule.userhomepage.block

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.common.base.utils.kt.extention.asString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.usermodule.R

internal class DeleteFriendCallback(private val task: DeleteFriendTask) : Function1<Boolean, Unit> {
    override fun invoke(status: Boolean) {
        BlockTracer2.enter(59617)
        if (status) {
            task.block.onFriendDeleted()
            // The flag is changed on the current object in place. If there is no current value,
            // only this step is skipped.
            task.block.viewModel().friendshipData().value?.let {
                it.isFriend = false
            }
            R.string.user_delete_friends_success.asString().showToast()
        } else {
            R.string.user_friend_list_delete_failure.asString().showToast()
        }
        BlockTracer2.exit(59617)
    }
}
