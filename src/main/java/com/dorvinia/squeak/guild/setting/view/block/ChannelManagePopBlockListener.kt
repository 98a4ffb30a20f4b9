/*
 * Turns the choices in a guild settings channel-creation popup into actions. Each handler first
 * closes the block's popup dialog. It then opens CreateChannelActivity with a channel type and the
 * "channel_set" source, opens a dialog to name a new group, or asks the presenter for a DIY link.
 * All state lives on the shared block, and each handler's work sits between BlockTracer2 begin and
 * end calls with one id.
 */
package com.dorvinia.squeak.guild.setting.view.block

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.view.activity.CreateChannelActivity
import com.dorvinia.squeak.guild.setting.view.widgets.ChannelNewListPopupView

class ChannelManagePopBlockListener(private val block: ChannelManagePopBlock) :
    ChannelNewListPopupView.OnChannelNewClickListener {

    override fun onTextNew() {
        BlockTracer2.begin(73263)
        // Closing the popup first means it is gone before the next screen or dialog appears.
        block.popupDialog?.dismiss()
        // channel type 1: text channel
        CreateChannelActivity.start(block.activity, block.guildId, channelType = 1, source = "channel_set")
        BlockTracer2.end(73263)
    }

    override fun onVoiceNew() {
        BlockTracer2.begin(73261)
        block.popupDialog?.dismiss()
        // channel type 2: voice channel
        CreateChannelActivity.start(block.activity, block.guildId, channelType = 2, source = "channel_set")
        BlockTracer2.end(73261)
    }

    override fun onForumNew() {
        BlockTracer2.begin(73265)
        block.popupDialog?.dismiss()
        // channel type 3: forum channel
        CreateChannelActivity.start(block.activity, block.guildId, channelType = 3, source = "channel_set")
        BlockTracer2.end(73265)
    }

    override fun onGroupNew() {
        BlockTracer2.begin(73259)
        block.popupDialog?.dismiss()
        // The dialog is kept on the block so the confirm callback below can close it.
        block.inputDialog = ZYInputMsgDialog.newInstance(
            block.activity,
            "", getString(R.string.guild_create_group), getString(R.string.guild_create_group_hint),
            30
        )
        // The typed name goes unchanged to the presenter along with the block's guildId.
        block.inputDialog?.setOnConfirmListener { groupName: String ->
            BlockTracer2.begin(75338)
            block.presenter.createGroup(block.guildId, groupName)
            block.inputDialog?.dismiss()
            BlockTracer2.end(75338)
        }
        // The dialog is shown only after its confirm listener is set.
        block.inputDialog?.show()
        BlockTracer2.end(73259)
    }

    override fun onDIYLinkNew() {
        BlockTracer2.begin(73267)
        block.popupDialog?.dismiss()
        // This option opens no dialog, and the presenter receives no arguments.
        block.presenter.createDiyLink()
        BlockTracer2.end(73267)
    }
}
