/*
 * Runs when the blacklist dialog is confirmed, reaching back through the listener chain to pass
 * the guild id and target user id to addBlack.
 */
package com.dorvinia.squeak.guild.setting.view.block

class BlacklistMemberRunnable(val identityClick: IdentityClickListener) : Runnable {
    override fun run() {
        identityClick.callback.clickListener.block.viewModel
            .addBlack(
                identityClick.callback.clickListener.block.guildInfo.guildId,
                identityClick.callback.userId,
                ""
            )
    }
}
