package com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.territory.task

import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.territory.icon.dao.TerritoryIdentityIconDao
import com.dorvinia.squeak.common.base.territory.icon.model.TerritoryIdentityIcon as TerritoryDBIdentityIcon
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.territory.interf.ITerritoryIdentityIconQueryCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TerritoryIdentityIconTaskManager {

    /**
     * Returns at once; the lookup, the store and any callback happen later on a coroutine.
     */
    fun queryIdentityIconInfo(territory: String, userId: String, queryType: Int, territoryIdentityIconBean: TerritoryIdentityIconBean, callback: ITerritoryIdentityIconQueryCallback) {
        GlobalScope.launch(Dispatchers.IO) {
            val identityIconInfo = TerritoryIdentityIconDao.queryIdentityIconInfo(territory, userId)
            // Store the given bean when the cached entry is missing or older
            if (identityIconInfo == null || identityIconInfo.versionNumber < territoryIdentityIconBean.version) {
                TerritoryIdentityIconDao.updateIdentityIconInfo(territory, userId, territoryIdentityIconBean.identityIcons, territoryIdentityIconBean.version)
            }
            // With no cached row there is nothing to compare, so no callback fires; the bean just
            // written to the database is the caller's own data.
            if (identityIconInfo == null) {
                return@launch
            }
            // Callbacks run on the main thread; the database work above stays on IO.
            withContext(Dispatchers.Main) {
                // A queryType other than TYPE_CHATROOM or TYPE_PRIVATE gets no callback, though
                // the store above still happens.
                when(queryType) {
                    TYPE_CHATROOM -> {
                        // Only a strictly newer cached version is pushed back, e.g. cache 5 vs
                        // bean 3 calls back with version 5; equal versions (5 vs 5) stay silent.
                        if (identityIconInfo.versionNumber > territoryIdentityIconBean.version) {
                            callback.callbackChatroomData(territory, userId, toTerritoryIdentityIconBean(identityIconInfo))
                        }
                    }
                    TYPE_PRIVATE -> {
                        if (identityIconInfo.versionNumber > territoryIdentityIconBean.version) {
                            callback.callbackPrivateData(territory, userId, toTerritoryIdentityIconBean(identityIconInfo))
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes unconditionally, with no version check, unlike queryIdentityIconInfo.
     */
    fun updateIdentityIconInfo(territory: String, userId: String, territoryIdentityIconBean: TerritoryIdentityIconBean) {
        GlobalScope.launch(Dispatchers.IO) {
            TerritoryIdentityIconDao.updateIdentityIconInfo(territory, userId, territoryIdentityIconBean.identityIcons, territoryIdentityIconBean.version)
        }
    }

    private fun toTerritoryIdentityIconBean(identityIconInfo: TerritoryDBIdentityIcon): TerritoryIdentityIconBean {
        return TerritoryIdentityIconBean(
            userId = identityIconInfo.userId,
            identityIcons = identityIconInfo.identityIcons,
            version = identityIconInfo.versionNumber
        )
    }

    companion object {
        const val TYPE_CHATROOM = 0
        const val TYPE_PRIVATE = 1
        private const val TAG = "TerritoryIdentityIconTaskManager:"
    }
}
