/*
 * Pairs a friend's basic user data with their online state, either converted from a protobuf
 * friend message or taken from objects already built.
 */
package com.dorvinia.squeak.common.base.bean.user

import com.dorvinia.zhiya.protocol.ZYSoundpairModelPtlbuf

/**
 *
 * @ClassName: FriendBaseInfo
 * @Description: 好友数据类
 */
class FriendBaseInfo {
    var simpleUser: SimpleUser? = null
    var onlineState: OnlineStateInfo? = null

    /**
     * Wraps each protobuf sub-message in its own app-side type.
     */
    constructor(friendInfoPb: ZYSoundpairModelPtlbuf.friendBaseInfo) {
        val simpleUserPb = friendInfoPb.simpleUser
        simpleUser = SimpleUser(simpleUserPb)
        val onlineStatePb = friendInfoPb.onlineState
        onlineState = OnlineStateInfo(onlineStatePb)
    }

    constructor(simpleUser: SimpleUser, onlineStateInfo: OnlineStateInfo) {
        this.simpleUser = simpleUser
        onlineState = onlineStateInfo
    }
}
