package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean

import com.dorvinia.squeak.common.base.bean.identity_icon.IdentityIconInfoBean

/**
 * The logged-in user as the sender of chat messages: nickname (the guild nickname when guildNickname is
 * set), portrait and, in a guild, the first member group.
 */
class SenderInfo(
    val userId: String,
    var nickname: String?,
    var portraitUrl: String?
) {
    var guildNickname: Boolean = false
    var memberGroupInfo: GuildFirstMemberGroupInfo? = null

    /** The versions of the member group and identity icons, and the icons, as the IM user extra carries them. */
    var memberGroupInfoVersion: Long = 0L
    var identityIconList: List<IdentityIconInfoBean>? = null
    var identityIconVersion: Long = 0L
}
