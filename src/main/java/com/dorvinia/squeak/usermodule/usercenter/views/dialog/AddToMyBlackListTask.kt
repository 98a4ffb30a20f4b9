/*
 * Runnable that asks FriendHelper to put the dialog's user on the current user's blacklist and
 * reacts to the boolean result.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.dialog

import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.help.FriendHelper

class AddToMyBlackListTask(private val dialog: UserCardMoreDialog) : Runnable {

    override fun run() {
        FriendHelper.addUserBlackList(
                targetUserId = dialog.userId.toString()
        ) {
            if (it) {
                showToast(R.string.user_setting_member_black_dialog_success.getString())
                dialog.dismiss()
            } else {
                showToast(R.string.user_setting_member_black_dialog_fail.getString())

            }

            // This runs after either outcome, so onBlack is told even when the request failed,
            // while the dialog is closed only on success.
            dialog.getProvider()?.operationCallback?.onBlack()
        }
    }

}
