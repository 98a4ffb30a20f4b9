package com.dorvinia.squeak.common.base.bean.user

import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf

/**
 * A user's short card (FriendBaseInfo, ClubMemberInfo), read from the simpleUser message: id,
 * name, portrait url and gender.
 */
class SimpleUser(simpleUserPb: ZYComuserModelPtlbuf.simpleUser) {
    var userId: Long = simpleUserPb.userId
    var name: String? = simpleUserPb.name
    var portrait: String? = if (simpleUserPb.hasPortrait()) simpleUserPb.portrait.url else null
    var gender: Int = simpleUserPb.gender
}
