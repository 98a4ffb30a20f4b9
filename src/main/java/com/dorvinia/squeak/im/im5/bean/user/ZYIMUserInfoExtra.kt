package com.dorvinia.squeak.im.im5.bean.user

import com.dorvinia.squeak.common.base.bean.identity_icon.IdentityIconInfoBean
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.GuildFirstMemberGroupInfo

/**
 * What an IM5 UserInfo carries in its extra (as JSON, see UserInfoJson): the sender's first guild
 * member group and the identity icons, each with its version (SenderInfoConverter writes it,
 * ChatItemUserInfoHelper reads it as the fallback for the caches).
 */
data class ZYIMUserInfoExtra(
    var memberGroupObject: GuildFirstMemberGroupInfo? = null,
    var memberGroupVersion: Long = 0L,
    var identityIconList: List<IdentityIconInfoBean>? = null,
    var identityIconVersion: Long = 0L,
)
