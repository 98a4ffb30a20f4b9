/*
 * Handles a tap in the voice play model list: a non-null title becomes the item's text, row 0 sets
 * sound scene 5 and row 1 sets scene 3. Any other row keeps the scene but still refreshes the
 * settings and closes the dialog.
 */
package com.dorvinia.squeak.guild.home.view.block

import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomDialogItem
import com.dorvinia.squeak.common.base.view.settingitem.CustomSettingItemView
import com.dorvinia.squeak.guild.R

class VoicePlayModelSelectListener(
    private val dialog: ZYBottomListDialog,
    private val block: ChannelInfoSettingBlock,
    private val itemList: ArrayList<BottomDialogItem>
) :  (Int)->Unit{
    override fun invoke(position: Int) {
        itemList[position].title?.let {
            block.findViewById<CustomSettingItemView>(R.id.channel_voice_play_model)
                .setSettingContent(it)
        }
        // The scene values do not follow the row order, so row 0 gives 5 and row 1 gives 3.
        if (position == 0) {
            block.setSoundScene(5)
        } else if (position == 1) {
            block.setSoundScene(3)
        }
        block.updateChannelSettingsView()
        dialog.dismiss()
    }

}
