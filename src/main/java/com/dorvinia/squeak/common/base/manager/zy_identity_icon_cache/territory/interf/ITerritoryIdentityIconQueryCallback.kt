package com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.territory.interf

import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean

/**
 * Told by TerritoryIdentityIconTaskManager, on the main thread, when the database holds newer icons than the
 * memory cache: for a chat room user or for a private chat user.
 */
interface ITerritoryIdentityIconQueryCallback {

    fun callbackChatroomData(territory: String, userId: String, territoryIdentityIconBean: TerritoryIdentityIconBean)

    fun callbackPrivateData(territory: String, userId: String, territoryIdentityIconBean: TerritoryIdentityIconBean)
}
