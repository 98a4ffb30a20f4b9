package com.dorvinia.squeak.common.base.database.territory_user

/**
 * The territory user table: one row per user and territory, with base info and member group
 * extra, each with its own version.
 */
interface ITerritoryUserInfoDao {
    fun deleteUser(territory: String, userId: String): TerritoryUser?

    fun queryUser(territory: String, userId: String): TerritoryUser?

    fun updateUserBaseInfo(territory: String, userId: String, nickname: String, cardImage: String, userVersion: Long): Boolean

    fun updateUserExtra(territory: String, userId: String, extra: String, extraValueVersion: Long): Boolean
}
