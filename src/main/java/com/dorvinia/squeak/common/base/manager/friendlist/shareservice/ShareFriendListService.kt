package com.dorvinia.squeak.common.base.manager.friendlist.shareservice

import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf.user

/**
 * What a share sheet does with the friends picked in its friend list: send the shared content to
 * one friend, and hear the "share to the selected friends" click (how many, and who).
 */
interface ShareFriendListService {
    fun toShare(user: user)

    fun toShareListClick(count: Int, userList: List<user>)
}
