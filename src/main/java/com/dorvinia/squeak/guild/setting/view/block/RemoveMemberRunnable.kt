/*
 * Runs when the removal dialog is confirmed, reading the guild id and target user id through the
 * listener chain and calling removeGuildMember.
 */
package com.dorvinia.squeak.guild.setting.view.block

class RemoveMemberRunnable(val identityClick: IdentityClickListener) : Runnable {
    override fun run() {
        identityClick.callback.clickListener.block.viewModel.removeGuildMember(
            identityClick.callback.clickListener.block.guildInfo.guildId,
            identityClick.callback.userId
        )
    }
}
