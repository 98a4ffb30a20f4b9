/*
 * Ignores its Boolean and calls GuildChannelBlock.updateMoreDialog with the handler's block and
 * null.
 */
package com.dorvinia.squeak.guild.home.view.block.channel

class OpenMoreDialogListener(private val initView: InitViewClickHandler) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        GuildChannelBlock.updateMoreDialog(initView.block, null)
    }
}
