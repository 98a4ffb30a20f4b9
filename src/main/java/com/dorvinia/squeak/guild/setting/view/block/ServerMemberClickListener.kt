/*
 * Entry point for taps on a member row. A profile tap opens the user info card. A settings tap
 * first fetches the guild permissions and hands them to PermissionCheckCallback, which carries
 * this listener and the member's groups and id down the dialog chain.
 */
package com.dorvinia.squeak.guild.setting.view.block

import com.dorvinia.squeak.common.base.manager.guild.GuildPermissionManager
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.guild.setting.view.adapterItem.ServerMemberDelegate
import fm.zhiya.guild.protocol.bean.MemberGroupObject

class ServerMemberClickListener(val block: MemberSettingListBlock) : ServerMemberDelegate.OnServerMemberOnClickListener {
    override fun openFriendProfileDialog(
        userId: String,
        userName: String?
    ) {
        // userId.toLong() throws if the id is not numeric, and a null userName is sent as an empty
        // string.
        ServiceLocator.userModuleServiceKt.showZYUserInfoCardDialog(
            block.activity,
            userId.toLong(),
            block.guildInfo.guildId, null, false, false, false, null,
            99,
            userName ?: "", null, null, null, null
        )
    }

    override fun openMemberSettingPop(
        userId: String,
        groupList: List<MemberGroupObject>?,
        position: Int
    ) {
        // The permissions are looked up for the GUILD scope and this guild, and the callback makes
        // the decision once they arrive.
        GuildPermissionManager.getPermissionsCache(
            "GUILD",
            block.guildInfo.guildId,
            PermissionCheckCallback(this@ServerMemberClickListener, groupList, userId)
        )
    }
}
