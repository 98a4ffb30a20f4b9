/*
 * Runnable that removes the dialog's user from the dialog's guild through GuildMemberHelper, then
 * handles the boolean result.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.dialog

import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.help.GuildMemberHelper

/**
 * description:踢出公会
 */
class DelGuildMemberTask(private val dialog: UserCardMoreDialog) : Runnable {
    override fun run() {

        GuildMemberHelper.removeGuildMember(dialog.guildId, dialog.userId.toString()) {
            if (it) {
                // On success the provider's callback runs first, then the toast, then the dialog
                // closes; on failure the dialog stays open and only a toast appears.
                dialog.getProvider()?.operationCallback?.onRemoveToGuild()
                //需要告知
                showToast(R.string.user_guild_delete_success.getString())
                //踢出成功需要关闭
                dialog.dismiss()
            } else {
                showToast(R.string.user_guild_delete_failure.getString())
            }
        }
    }
}
