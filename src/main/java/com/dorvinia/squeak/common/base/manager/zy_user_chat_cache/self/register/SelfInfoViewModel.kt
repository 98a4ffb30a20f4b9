package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.bean.SelfInfo

/**
 * What SelfInfoRegistry posts the logged-in user's chat info to, for the chat it is registered under.
 */
class SelfInfoViewModel : ViewModel() {

    @get:JvmName("selfInfoLiveDataValue")
    val selfInfoLiveData = MutableLiveData<SelfInfo>()

    fun getSelfInfoLiveData(): MutableLiveData<SelfInfo> = selfInfoLiveData
}
