/*
 * Runnable that deletes the dialog's user as a friend through FriendHelper; on success it fires
 * onDelete, shows a toast and dismisses the dialog, while failure leaves the dialog open with an
 * error toast.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.dialog

import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.help.FriendHelper

class DeleteFriendTask(private val dialog: UserCardMoreDialog) : Runnable {
    override fun run() {
        FriendHelper.deleteFriend(dialog.userId.toString()) {
            if (it) {
                // This is skipped when getProvider() returns null.
                dialog.getProvider()?.operationCallback?.onDelete()
                showToast(R.string.user_friend_list_delete_success.getString())
                dialog.dismiss()
            } else {
                showToast(R.string.user_friend_list_delete_failure.getString())
            }
        }
    }

}
