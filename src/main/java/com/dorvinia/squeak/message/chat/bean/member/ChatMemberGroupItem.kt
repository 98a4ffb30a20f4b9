package com.dorvinia.squeak.message.chat.bean.member

import fm.zhiya.guild.protocol.bean.ChannelMemberGroupObject

/**
 * The header row of a member group in the channel member list, shown once before the group's first member.
 */
class ChatMemberGroupItem(val memberGroup: ChannelMemberGroupObject) : IChatMember {
    val memberGroupId: String get() = memberGroup.memberGroupId
    val memberGroupName: String get() = memberGroup.memberGroupName
    val color: String get() = memberGroup.color
}
