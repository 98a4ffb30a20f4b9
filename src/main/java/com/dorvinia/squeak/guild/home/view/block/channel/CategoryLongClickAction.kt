/*
 * Handles a long press on a channel category. It shows a category control dialog only when the
 * press-time permission list grants channel management and an activity is available. Each option
 * tap then re-reads the cached guild permissions from GuildPermissionManager before acting. The
 * tap either starts category editing on the owning GuildChannelBlock or opens channel management,
 * and the dialog is dismissed afterwards.
 */
package com.dorvinia.squeak.guild.home.view.block.channel

import android.view.View
import com.dorvinia.squeak.common.base.manager.guild.GuildPermissionManager
import com.dorvinia.squeak.common.base.manager.guild.hasManagerChannelPermission
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.GuildCategoryItem
import com.dorvinia.squeak.guild.setting.view.dialog.CategoryControlDialog
import com.dorvinia.squeak.guild.setting.view.dialog.GuildBaseControlDialog

/**
 ** 频道分组的长按
 */
class CategoryLongClickAction(
    private val block: GuildChannelBlock,
    private val item: GuildCategoryItem
) :
    (List<String>) -> Unit {
    override fun invoke(permissions: List<String>) {
        // Without manage permission the press does nothing at all: no dialog and no toast.
        if (permissions.hasManagerChannelPermission()) {
            // A null activity skips everything silently.
            block.activityProvider.getActivity()?.let {
                val dialog = CategoryControlDialog.newInstance(item.guildId, item.id)
                dialog.setOnControlClick(object : GuildBaseControlDialog.OnGuildBaseControlClick {
                    override fun onIdentityClick(view: View, itemPosition: Int, data: String) {
                        GuildPermissionManager.getPermissionsCache(
                            "GUILD", item.guildId
                        ) { permission ->
                            if (permission.hasManagerChannelPermission()) {
                                // A label matched by neither branch performs no action, but the
                                // dialog is still dismissed.
                                when (data) {
                                    "编辑频道分组" -> {
                                        block.editCategory(item.guildId, item.id, item.name)
                                    }
                                    "调整频道分组排序" -> {
                                        // Opens channel management for this guild from the
                                        // dialog's context, with the third argument set to true.
                                        Navigator.openChannelManage(dialog.context, item.guildId, true)
                                    }
                                }
                            } else {
                                getResString(R.string.guild_permission_not_permission_change).showToast()
                            }
                            // Dismissal sits inside the permission callback, so the dialog stays
                            // open until the lookup answers, whatever the outcome.
                            dialog.dismiss()
                        }
                    }
                })
                // Shows the dialog on the activity obtained above.
                dialog.show(it)
            }
        }
    }
}
