/*
 * Sends a friend request for a given number and exposes the outcome as Boolean LiveData. Each call
 * builds a new service client, shows any prompt the server returns, and emits true only when the
 * response code is 0. Errors are only logged, so observers never receive false.
 */
package com.dorvinia.squeak.usermodule.friendlist.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import fm.zhiya.user.protocol.request.RequestAddFriendRequest
import fm.zhiya.user.protocol.response.ResponseAddFriendRequest
import fm.zhiya.user.protocol.service.ZyNetFriendServiceClient

class FriendAddViewModel : BaseViewModel() {

    private val _addFriendLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val addFriendLiveData: LiveData<Boolean>
        get() = _addFriendLiveData

    fun addFriend(zhiYaNum: String) {
        val zyNetServiceClient = ZyNetFriendServiceClient()
        zyNetServiceClient.addFriendRequest(RequestAddFriendRequest(null, zhiYaNum), object : MethodCallback<ITResponse<ResponseAddFriendRequest>> {
            override fun onSuccess(response: ITResponse<ResponseAddFriendRequest>?) {
                // The prompt is shown before the code check, so a server message appears for
                // failed requests too.
                response?.data?.prompt?.let { PromptUtil.getInstance().showLegacyPrompt(it) }
                if (response?.code == 0) {
                    // Assigning value, unlike the postValue used in the sibling view models, is
                    // only allowed on the main thread.
                    _addFriendLiveData.value = true
                }
            }

            override fun onError(e: Exception?) {
                Logz.d(e?.message)
            }
        })
    }
}
