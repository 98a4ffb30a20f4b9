/*
 * Applies the channel model chosen in a bottom list dialog to a ChannelInfoSettingBlock, which
 * holds the settings state and views. The dialog calls it with the tapped row index, and the title
 * at that index becomes the block's new model text. Rows 0 to 2 map to models 1 to 3: the block
 * stores the model, shows the voice and link setting views, copies the new text into the model
 * item and refreshes. Row 3 only asks the block's view model for the real-name state, and the
 * dialog is dismissed for every index.
 */
package com.dorvinia.squeak.guild.home.view.block

import android.widget.LinearLayout
import androidx.constraintlayout.widget.Group
import com.dorvinia.squeak.common.base.utils.kt.extention.showView
import com.dorvinia.squeak.common.base.utils.kt.extention.showViewAnimated
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.ZYBottomListDialog
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomDialogItem
import com.dorvinia.squeak.common.base.view.settingitem.CustomSettingItemView
import com.dorvinia.squeak.guild.R

class ChannelModelSelectListener(
    private val dialog: ZYBottomListDialog,
    private val block: ChannelInfoSettingBlock,
    private val itemList: ArrayList<BottomDialogItem>
) : (Int) -> Unit {
    /**
     * Position indexes itemList directly, so an index outside the list throws before the dialog is
     * dismissed.
     */
    override fun invoke(position: Int) {
        // A null title leaves the earlier model text in place, and the branches below then show
        // that text.
        itemList[position].title?.let {
            block.setNewChannelModelText(it)
        }
        // The stored model is the position plus one, so tapping row 1 stores model 2.
        when (position) {
            0 -> {
                block.setChannelModel(1)
                block.findViewById<Group>(R.id.group_channel_voice_setting).showView()
                block.findViewById<LinearLayout>(R.id.ll_channel_diy_link_setting).showView()
                // This must run after setNewChannelModelText, because getNewChannelModelTextOf
                // reads back the text just set from the title.
                block.findViewById<CustomSettingItemView>(R.id.cl_channel_model)
                    .setSettingContent(block.getNewChannelModelTextOf())
                block.updateChannelSettingsView()
            }
            1 -> {
                block.setChannelModel(2)
                // Row 1 is the only branch that reveals the voice setting group with the animated
                // helper instead of showView.
                block.findViewById<Group>(R.id.group_channel_voice_setting).showViewAnimated()
                block.findViewById<LinearLayout>(R.id.ll_channel_diy_link_setting).showView()
                block.findViewById<CustomSettingItemView>(R.id.cl_channel_model)
                    .setSettingContent(block.getNewChannelModelTextOf())
                block.updateChannelSettingsView()
            }
            2 -> {
                block.setChannelModel(3)
                block.findViewById<Group>(R.id.group_channel_voice_setting).showView()
                block.findViewById<LinearLayout>(R.id.ll_channel_diy_link_setting).showView()
                block.findViewById<CustomSettingItemView>(R.id.cl_channel_model)
                    .setSettingContent(block.getNewChannelModelTextOf())
                block.updateChannelSettingsView()
            }
            3->{
                // Row 3 sets no model and updates no views here.
                block.getChannelViewModelOf().requestRealNameState()
            }
        }
        // Indices not matched above change nothing but still close the dialog.
        dialog.dismiss()
    }
}
