/*
 * Receives the current user's permission names for the guild and decides what the member menu may
 * offer. Holding any of MANAGE_GROUP, KICK_MEMBERS or BAN_MEMBERS opens
 * MemberIdentityControlDialog with one flag per permission. Holding none of them shows a
 * no-permission toast instead.
 */
package com.dorvinia.squeak.guild.setting.view.block

import com.dorvinia.squeak.common.base.bean.GuildPermissionType
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.utils.kt.extention.getStringRes
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.view.dialog.MemberIdentityControlDialog
import fm.zhiya.guild.protocol.bean.MemberGroupObject

/**
 * groupList and userId describe the tapped member and are read later by IdentityClickListener when
 * an action is chosen.
 */
class PermissionCheckCallback(
    val clickListener: ServerMemberClickListener,
    val groupList: List<MemberGroupObject>?,
    val userId: String
) : (List<String>) -> Unit {
    override fun invoke(permissions: List<String>) {
        if (permissions.contains(GuildPermissionType.MANAGE_GROUP.name)
            || permissions.contains(GuildPermissionType.KICK_MEMBERS.name)
            || permissions.contains(GuildPermissionType.BAN_MEMBERS.name)
        ) {
            // The second argument is true when the target is the current user or the guild owner;
            // if mineUserInfo is null, toString yields "null" and that half of the test compares
            // against that string. If newInstance returns null, no dialog is shown.
            MemberIdentityControlDialog.newInstance(
                IdentityClickListener(this@PermissionCheckCallback),
                userId == UserManager.mineUserInfo?.id.toString() ||
                        userId == clickListener.block.guildInfo.guildOwnerId,
                permissions.contains(GuildPermissionType.MANAGE_GROUP.name),
                permissions.contains(GuildPermissionType.KICK_MEMBERS.name),
                permissions.contains(GuildPermissionType.BAN_MEMBERS.name)
            )?.showInActivity(clickListener.block.activity)
        } else {
            getStringRes(R.string.guild_permission_not_permission_cant_opera)
                .showToast()
        }
    }
}
