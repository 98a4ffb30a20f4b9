/*
 * Fetches a blacklist of users and removes single users from it through a remote service,
 * publishing results as LiveData for observers. Each call builds a new service client and handles
 * its reply in a callback that first shows any prompt the response carries. Failures surface as
 * null for the list and as no emission for removals.
 */
package com.dorvinia.squeak.usermodule.setting.viewmodel

import androidx.lifecycle.MutableLiveData

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel

import fm.zhiya.user.protocol.bean.SimpleUser
import fm.zhiya.user.protocol.request.RequestDelUserBlacklist
import fm.zhiya.user.protocol.request.RequestGetUserBlacklist
import fm.zhiya.user.protocol.response.ResponseDelUserBlacklist
import fm.zhiya.user.protocol.response.ResponseGetUserBlacklist
import fm.zhiya.user.protocol.service.ZyNetUserBlacklistServiceClient

class BlacklistViewModel : BaseViewModel() {

    /**
     * Holds null after a non-zero code or an error, otherwise the list from the response, which
     * may itself be null.
     */
    val blackListData = MutableLiveData<List<SimpleUser>?>()
    /**
     * Receives the id of a user whose removal the server accepted with code 0; a failed removal
     * posts nothing here.
     */
    val removeBlacklistData = MutableLiveData<String>()

    fun requestBlacklistInfo() {
        ZyNetUserBlacklistServiceClient().getUserBlacklist(
            RequestGetUserBlacklist(),
            object : MethodCallback<ITResponse<ResponseGetUserBlacklist>> {
                override fun onSuccess(response: ITResponse<ResponseGetUserBlacklist>?) {
                    response?.data?.prompt?.run {
                        PromptUtil.getInstance().showLegacyPrompt(this)
                    }
                    if (response?.code == 0) {
                        blackListData.postValue(response.data?.blacklistList)
                    } else {
                        blackListData.postValue(null)
                    }
                }

                override fun onError(e: Exception?) {
                    blackListData.postValue(null)
                }
            })
    }

    fun removeFromBlacklist(userId: String) {
        // Set before the request; both callbacks clear it, so it does not stay on after either
        // success or error.
        loading.postValue(true)
        ZyNetUserBlacklistServiceClient().delUserBlacklist(
            RequestDelUserBlacklist(userId),
            object : MethodCallback<ITResponse<ResponseDelUserBlacklist>> {
                override fun onSuccess(response: ITResponse<ResponseDelUserBlacklist>?) {
                    response?.data?.prompt?.run {
                        PromptUtil.getInstance().showLegacyPrompt(this)
                    }
                    loading.postValue(false)
                    if (response?.code == 0) {
                        removeBlacklistData.postValue(userId)
                    }
                }

                override fun onError(e: Exception?) {
                    loading.postValue(false)
                }

            }
        )
    }
}
