package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvinia.squeak.common.base.bean.identity_icon.TerritoryIdentityIconBean
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.territory.bean.TerritoryBaseUserInfo

/**
 * What the territory caches post to the messages of a private chat: user info and identity icons, for
 * the users this view model is registered under.
 */
class TerritoryPrivateChatViewModel : ViewModel() {

    private val userInfoLiveData = MutableLiveData<TerritoryBaseUserInfo>()

    val territoryIdentityIconLiveData = MutableLiveData<TerritoryIdentityIconBean>()

    fun getUserInfoLiveData(): MutableLiveData<TerritoryBaseUserInfo> = userInfoLiveData

    fun getIdentityIconLiveData(): MutableLiveData<TerritoryIdentityIconBean> = territoryIdentityIconLiveData
}
