/*
 * Copies color, id, name, roleId and type from a MemberGroupObject into a new
 * GuildFirstMemberGroupInfo, which SenderCacheManager uses for a member's first group.
 */
package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean

import fm.zhiya.guild.protocol.bean.MemberGroupObject

object GuildFirstMemberGroupInfoCreator {
    fun obtain(firstMemberGroup: MemberGroupObject): GuildFirstMemberGroupInfo {
        return GuildFirstMemberGroupInfo(
            color = firstMemberGroup.color,
            id = firstMemberGroup.id,
            name = firstMemberGroup.name,
            roleId = firstMemberGroup.roleId,
            type = firstMemberGroup.type
        )
    }
}
