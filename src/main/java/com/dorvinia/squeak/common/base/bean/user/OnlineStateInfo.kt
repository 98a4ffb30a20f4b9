package com.dorvinia.squeak.common.base.bean.user

import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf

/**
 * A friend's online state (FriendBaseInfo), read from the onlineState message: its code (the
 * UserOnlineStatus ordinal) and the text shown for it.
 */
class OnlineStateInfo(onlineStatePb: ZYComuserModelPtlbuf.onlineState) {
    var status: Int = onlineStatePb.onlineCode
    var onlineDesc: String? = onlineStatePb.onlineDesc
    var partyId: Long? = if (onlineStatePb.hasPartyId()) onlineStatePb.partyId else null
    var keywordName: String? = if (onlineStatePb.hasKeywordName()) onlineStatePb.keywordName else null
    var roomStatus: Int = onlineStatePb.roomStatus
}
