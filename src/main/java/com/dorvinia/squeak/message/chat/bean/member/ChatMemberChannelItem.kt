package com.dorvinia.squeak.message.chat.bean.member

import fm.zhiya.guild.protocol.bean.ChannelMemberObject
import fm.zhiya.user.protocol.bean.IdentityIconObject

/**
 * A member row of the channel member list: the member as the server sent it (the signed-in user's row carries
 * the local portrait and nickname).
 */
class ChatMemberChannelItem(val member: ChannelMemberObject) : IChatMember {
    val userId: String get() = member.userId
    val displayNickname: String get() = member.displayNickname
    val name: String get() = member.displayNickname
    val portraitUrl: String get() = member.portraitUrl
    val color: String get() = member.color
    val onlineStatus: Int get() = member.onlineStatus
    val identityIcons: List<IdentityIconObject>? get() = member.identityIcons
}
