package com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.territory.logic

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.manager.unique.UniqueKeyUtil
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.territory.cache.TerritoryIdentityIconCache
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.territory.interf.IZYTerritoryIdentityIconApi
import com.dorvinia.squeak.common.base.manager.zy_identity_icon_cache.territory.register.TerritoryIdentityIconRegisterManager
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryChatroomViewModel
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register.TerritoryPrivateChatViewModel

/**
 * Facade over the icon cache and the view-model registry. Private-chat keys are built from the
 * fixed prefix "zhiya" plus the user id, and chat-room keys from the channel id plus the user id,
 * so every lookup, register and update for one scope must use the same pairing or it will never
 * meet.
 */
class TerritoryIdentityIconLogicManager: IZYTerritoryIdentityIconApi, TerritoryIdentityIconCache.ITerritoryCacheUpdate {
    companion object{
        const val CACHE_SIZE = 500
    }

    private val mRegisterManager by lazy { TerritoryIdentityIconRegisterManager() }
    /**
     * Passes itself as the cache's update listener, so cache changes come back through
     * notifyRegisterChatroomData and notifyRegisterPrivateData.
     */
    private val mCache: TerritoryIdentityIconCache = TerritoryIdentityIconCache(CACHE_SIZE, this)

    override fun clearChatroomViewModelRegister() {
        mRegisterManager.clearChatroomViewModels()
    }

    override fun clearPrivateViewModelRegister() {
        mRegisterManager.clearPrivateChatViewModels()
    }

    override fun clearViewModelRegister() {
        mRegisterManager.clearAll()
    }

    override fun getChatRoomIdentityIconInfo(channelId: String, userId: String, identityIconInfo: TerritoryIdentityIconBean): TerritoryIdentityIconBean {
        return mCache.getChatRoomIdentityIconInfo(
            UniqueKeyUtil.buildUniqueKey(channelId, userId), identityIconInfo)
    }

    override fun getPrivateChatIdentityIconInfo(userId: String, identityIconInfo: TerritoryIdentityIconBean): TerritoryIdentityIconBean {
        return mCache.getPrivateIdentityIconInfo(
            UniqueKeyUtil.buildUniqueKey("zhiya", userId), identityIconInfo)
    }

    override fun notifyRegisterChatroomData(unique: String, territoryIdentityIcon: TerritoryIdentityIconBean) {
        mRegisterManager.dispatchChatroomIconUpdate(unique, territoryIdentityIcon)
        // If the key can't be split, the error is logged and only the per-user listeners have been
        // told; channel-wide listeners miss this update.
        val ss: Array<String> = UniqueKeyUtil.parseUniqueKey(unique) ?: run {
            Logz.tag("TerritoryCache:").e("queryDBUserInfo arr is null,$unique")
            return
        }
        // Also notify the view models registered for the whole channel
        mRegisterManager.dispatchChatroomIconUpdate(ss[0]!!, territoryIdentityIcon)
    }

    override fun notifyRegisterPrivateData(unique: String, territoryIdentityIcon: TerritoryIdentityIconBean) {
        mRegisterManager.dispatchPrivateChatIconUpdate(unique, territoryIdentityIcon)
    }

    /**
     * Registers under the bare channel id, so this view model gets updates for every user in the
     * channel rather than a single user.
     */
    override fun registerChannelViewModel(channelId: String, viewModel: TerritoryChatroomViewModel) {
        mRegisterManager.registerChatroomViewModel(channelId, viewModel)
    }

    override fun registerChatRoomViewModel(channelId: String, userId: String, viewModel: TerritoryChatroomViewModel) {
        mRegisterManager.registerChatroomViewModel(UniqueKeyUtil.buildUniqueKey(channelId, userId), viewModel)
    }

    override fun registerPrivateViewModel(userId: String, viewModel: TerritoryPrivateChatViewModel) {
        mRegisterManager.registerPrivateChatViewModel(UniqueKeyUtil.buildUniqueKey(
            "zhiya", userId), viewModel)
    }

    override fun unRegisterChannelViewModel(channelId: String, viewModel: TerritoryChatroomViewModel) {
        mRegisterManager.unregisterChatroomViewModel(channelId, viewModel)
    }

    override fun unRegisterChatroomViewModel(channelId: String, userId: String, viewModel: TerritoryChatroomViewModel) {
        mRegisterManager.unregisterChatroomViewModel(UniqueKeyUtil.buildUniqueKey(channelId, userId), viewModel)
    }

    override fun unRegisterPrivateViewModel(userId: String, viewModel: TerritoryPrivateChatViewModel) {
        mRegisterManager.unregisterPrivateChatViewModel(UniqueKeyUtil.buildUniqueKey(
            "zhiya", userId), viewModel)
    }

    /**
     * The key uses the bean's own userId, so the bean must carry the user it describes.
     */
    override fun updateChatRoomIdentityIconInfo(channelId: String, identityIconInfo: TerritoryIdentityIconBean) {
        mCache.updateChatroomCacheAndDBIdentityIconInfo(
            UniqueKeyUtil.buildUniqueKey(channelId, identityIconInfo.userId), identityIconInfo)
    }

    override fun updatePrivateChatIdentityIconInfo(identityIconInfo: TerritoryIdentityIconBean) {
        mCache.updatePrivateChatCacheAndDBIdentityIconInfo(
            UniqueKeyUtil.buildUniqueKey("zhiya", identityIconInfo.userId), identityIconInfo)
    }
}
