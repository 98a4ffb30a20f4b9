/*
 * Models one follow-list entry tagged by kind as built from a following or a follower record; the
 * secondary constructors copy that record's status and user into the mutable fields.
 */
package com.dorvinia.squeak.usermodule.misc

import fm.zhiya.user.protocol.bean.Follower
import fm.zhiya.user.protocol.bean.Following
import fm.zhiya.user.protocol.bean.SimpleUser

class FollowItem(val kind: Int) {
    constructor(follower: Follower) : this(followerKind) {
        status = follower.status
        user = follower.user
    }

    constructor(following: Following) : this(followingKind) {
        status = following.status
        user = following.user
    }

    companion object {
        private const val followingKind = 0
        private const val followerKind = 1
        const val statusDefault = 0
        const val statusFollowed = 1
        const val statusMutual = 2
        fun getStatusDefault() = statusDefault
        fun getStatusFollowed() = statusFollowed
        fun getStatusMutual() = statusMutual
        fun getFollowingKind() = followingKind
        fun getFollowerKind() = followerKind
    }

    /**
     * Starts at statusDefault (0) until a secondary constructor or a caller sets it; 1 and 2 are
     * the followed and mutual values.
     */
    var status: Int = statusDefault
    var user: SimpleUser? = null

}
