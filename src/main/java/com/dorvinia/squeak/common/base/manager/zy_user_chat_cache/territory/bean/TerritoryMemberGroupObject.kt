package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean

import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.sender.bean.GuildFirstMemberGroupInfo

/**
 * A guild member's first member group, with the time of the data as its version.
 */
data class TerritoryMemberGroupObject(
    val userId: String,
    var firstMemberGroupInfo: GuildFirstMemberGroupInfo? = null,
    var version: Long = 0L
) {
    /**
     * True when the other holds newer data than this one.
     */
    fun isNeedUpdate(other: TerritoryMemberGroupObject): Boolean {
        return other.version > version
    }
}
