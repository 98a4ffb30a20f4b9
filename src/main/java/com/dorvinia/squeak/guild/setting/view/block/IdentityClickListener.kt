/*
 * Handles a tap in the member identity control dialog by matching the item's name string to one of
 * three flows. Group editing opens a group-select dialog and reports the selection to the view
 * model. The other two show a confirmation dialog whose confirm button runs
 * BlacklistMemberRunnable or RemoveMemberRunnable. Those runnables read the guild, the user and
 * the view model back through this listener's callback, so nothing changes until the user
 * confirms.
 */
package com.dorvinia.squeak.guild.setting.view.block

import android.view.View
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2
import com.dorvinia.squeak.common.base.utils.kt.extention.getStringRes
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.memberutil.MemberGroupHelper
import com.dorvinia.squeak.guild.setting.view.dialog.MemberIdentityControlDialog
import com.dorvinia.squeak.guild.setting.view.dialog.ModifyGroupSelectDialog

class IdentityClickListener(val callback: PermissionCheckCallback) : MemberIdentityControlDialog.OnMemberIdentityControlClick {
    override fun onIdentityClick(
        itemName: String,
        itemView: View
    ) {
        // Matching is by exact name, so the dialog's item strings must equal these literals; a
        // name that matches none of them falls through and nothing happens.
        when (itemName) {
            "\u4fee\u6539\u8eab\u4efd\u7ec4" -> {
                // Groups of type 1 are left out of the selectable list
                val filterGroups = callback.groupList?.filter { it.type == null || it.type != 1 } ?: arrayListOf()
                // A null groupList gives an empty filtered list, so the dialog is offered no group
                // ids; only the ids, not the group objects, are passed in.
                ModifyGroupSelectDialog.newInstance(
                    ArrayList(filterGroups.map { it.id }),
                    callback.clickListener.block.guildInfo.guildId, itemName
                ).apply {
                    setOnMembersSelectedListener {
                        // The selected ids and the filtered groups feed two MemberGroupHelper
                        // computations, while the unfiltered groupList is passed as it is, so type
                        // 1 groups still reach the view model in that last argument.
                        callback.clickListener.block.viewModel.updateUserMemberGroup(
                            callback.clickListener.block.guildInfo.guildId,
                            callback.userId,
                            MemberGroupHelper.getGroupsNotIn(filterGroups, it),
                            MemberGroupHelper.getGroupsMissingFrom(filterGroups, it),
                            callback.groupList
                        )
                    }
                    // The dialog is shown in the block's activity; nothing is sent to the view
                    // model until a selection is made there.
                    show(callback.clickListener.block.activity)
                }
            }

            "\u79fb\u81f3\u9ed1\u540d\u5355" -> CommonDialog2.Builder(
                callback.clickListener.block.activity
            )
                .setTitleRes(R.string.guild_setting_member_black_dialog_title)
                .setMessageRes(R.string.guild_setting_member_black_dialog_content)
                .setStyle2(1)
                .setConfirmButton(
                    getStringRes(R.string.dialog_confirm),
                    BlacklistMemberRunnable(this@IdentityClickListener)
                ).create().show()

            "\u79fb\u51fa\u670d\u52a1\u5668" -> CommonDialog2.Builder(
                callback.clickListener.block.activity
            )
                .setTitleRes(R.string.guild_setting_member_remove_dialog_title)
                .setMessageRes(R.string.guild_setting_member_remove_dialog_content)
                .setStyle2(1)
                .setConfirmButton(
                    getStringRes(R.string.dialog_confirm),
                    RemoveMemberRunnable(this@IdentityClickListener)
                ).create().show()
        }
    }
}
