package com.dorvinia.squeak.common.base.database.territory_identity_icon.dao.interf

import com.dorvinia.squeak.common.base.territory.icon.model.TerritoryIdentityIcon

/**
 * The stored identity icons of a user in a territory (a channel id, or "zhiya" for private chats):
 * TerritoryIdentityIconDao keeps one row per territory and user.
 */
interface ITerritoryIdentityIconDao {

    fun updateIdentityIconInfo(territory: String, userId: String, identityIcons: String, version: Long): Boolean

    fun queryIdentityIconInfo(territory: String, userId: String): TerritoryIdentityIcon?

    fun deleteIdentityIconInfo(territory: String, userId: String): TerritoryIdentityIcon?
}
