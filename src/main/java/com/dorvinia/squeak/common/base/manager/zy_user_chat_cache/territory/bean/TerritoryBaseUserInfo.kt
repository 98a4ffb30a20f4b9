package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean

/**
 * A user's name and avatar within one territory (a guild, or "zhiya" for private chat); version
 * is the time of the data, and newer data replaces older.
 */
data class TerritoryBaseUserInfo(
    val userId: String,
    var nickname: String? = null,
    var cardImage: String? = null,
    var version: Long = 0L
) {
    /**
     * True when the other holds newer data than this one.
     */
    fun isNeedUpdate(other: TerritoryBaseUserInfo): Boolean {
        return other.version > version
    }
}
