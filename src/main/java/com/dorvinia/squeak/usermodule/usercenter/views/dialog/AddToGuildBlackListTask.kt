/*
 * Runs, as a Runnable, the request that blacklists the dialog's user in the dialog's guild, then
 * reports the result through the provider's callback, a toast and closing the dialog.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.dialog

import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.friendlist.help.GuildMemberHelper

/**
 * description:将用户添加到公会的黑名单
 */
class AddToGuildBlackListTask(private val dialog: UserCardMoreDialog) : Runnable {
    override fun run() {

        // The user id is sent as a string, and the lambda receives true on success.
        GuildMemberHelper.addBlacklist2(dialog.guildId, dialog.userId.toString()) {
            if (it) {
                dialog.getProvider()?.operationCallback?.onAddGuildBlacklist()
                //需要告知
                showToast(R.string.user_guild_add_blacklist_success.getString())
                //添加成功需要关闭
                dialog.dismiss()
            } else {
                showToast(R.string.user_guild_add_blacklist_failure.getString())
            }
        }
    }
}
