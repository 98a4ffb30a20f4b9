/*
 * Handles the private member group switch on a channel's settings block. A click first checks the
 * channel manager permission. If that passes, it shows a confirm dialog, and only on confirm is
 * the switch flipped through switch(). The state callback then stores the mode (1 for open, 0 for
 * closed) and shows or hides the member group item. Closing clears the selected member groups and
 * refreshes the settings, while opening goes on to the group select dialog.
 */
package com.dorvinia.squeak.guild.home.view.block

import android.view.View
import android.view.ViewGroup
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2
import com.dorvinia.squeak.common.base.utils.kt.extention.getStringRes
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.view.ZYSwitchView
import com.dorvinia.squeak.common.base.view.settingitem.CustomSettingItemView
import com.dorvinia.squeak.guild.R

class ChannelSwitchListener(private val block: ChannelInfoSettingBlock) :
    ZYSwitchView.OnSwitchEventListener {
    override fun onSwitchState(isOpen: Boolean) {
        Logz.d("onSwitchState isOpen $isOpen")
        block.setChannelMode(if (isOpen) 1 else 0)
        // The else branch clears the id list and resets the count text before GONE is assigned, so
        // the item reads "0个" once hidden.
        block.findViewById<ViewGroup>(R.id.cl_privacy_member_group).visibility =
            if (isOpen) {
                View.VISIBLE
            } else {
                block.getMemberGroupIdListOf().clear()
                block.findViewById<CustomSettingItemView>(R.id.cl_privacy_member_group)
                    .setSettingContent("${block.getMemberGroupIdListOf().size}个")
                View.GONE
            }
        // Only closing triggers this forced refresh, and it runs after the list was emptied above.
        if (!isOpen) {
            block.updateChannelSettingsView(true)
        }
    }

    /**
     * isOpen is the state before the click, so true means the user is asking to close, which picks
     * the close title and message.
     */
    override fun onSwitchClick(isOpen: Boolean): Boolean {
        Logz.d("onSwitchClick isOpen $isOpen")
        // The permission result comes back through this callback, and a denied check only shows a
        // toast.
        block.checkChannelManagerPermissionFor {
            if (it) {
                CommonDialog2.Builder(block.getActivityOf())
                    .setTitleRes(if (isOpen)  R.string.guild_close_privacy_member_group_title else R.string.guild_open_privacy_member_group_title)
                    .setMessageRes(if (isOpen)  R.string.guild_close_privacy_member_group_content else R.string.guild_open_privacy_member_group_content)
                    .setStyle2(1)
                    .setConfirmButton(getStringRes(R.string.dialog_confirm)) {
                        // The switch is flipped here after confirmation, and that flip drives
                        // onSwitchState.
                        block.findViewById<ZYSwitchView>(R.id.switch_view).`switch`()
                        // Closing stops after the flip; opening goes on to ask which member groups
                        // to include.
                        if(isOpen) return@setConfirmButton
                        block.showGroupSelectDialogFor(true)
                    }
                    .create()
                    .show()
            } else {
                showToast(getStringRes(R.string.guild_permission_not_permission_change))
            }
        }
        // It returns false in every case, so any state change goes through the confirm handler
        // above.
        return false
    }
}
