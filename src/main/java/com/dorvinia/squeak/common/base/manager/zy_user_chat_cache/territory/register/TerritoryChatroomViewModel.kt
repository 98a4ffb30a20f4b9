package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryChatroomUserInfo

/**
 * What the territory caches post to the messages of a guild chat room: user info and identity icons, for
 * the users this view model is registered under.
 */
class TerritoryChatroomViewModel : ViewModel() {

    private val userInfoLiveData = MutableLiveData<TerritoryChatroomUserInfo>()

    val territoryIdentityIconLiveData = MutableLiveData<TerritoryIdentityIconBean>()

    fun getUserInfoLiveData(): MutableLiveData<TerritoryChatroomUserInfo> = userInfoLiveData

    fun getIdentityIconLiveData(): MutableLiveData<TerritoryIdentityIconBean> = territoryIdentityIconLiveData
}
