package com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.sender

import com.dorvinia.squeak.common.base.bean.identity_icon.IdentityIconInfoBean
import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconCacheBean
import com.dorvinia.squeak.common.base.manager.unique.CurrentUserChecker
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.sender.territory.IdentityIconCache

/**
 * The logged-in user's own identity icons, the ones the messages they send carry: in private
 * chats (the app-wide "zhiya" icons) and per chat room (channel). Reads and writes go through one
 * IdentityIconCache for the current user.
 */
object ZYSenderIdentityIconApiImpl {

    private val cache = IdentityIconCache()

    private fun currentUserId(): String = CurrentUserChecker.instance.getCurrentUserId()

    @JvmStatic
    fun updatePrivateChatSenderIdentityIcon(list: List<IdentityIconInfoBean>?) {
        cache.updateZhiyaIcons(currentUserId(), list)
    }

    @JvmStatic
    fun updateChatroomSenderIdentityIcon(channelId: String, list: List<IdentityIconInfoBean>?) {
        cache.updateIdentityIcons(channelId, currentUserId(), list)
    }

    @JvmStatic
    fun getChatroomSenderIdentityIcon(channelId: String): TerritoryIdentityIconCacheBean? =
        cache.getIdentityIcons(channelId, currentUserId())
}
