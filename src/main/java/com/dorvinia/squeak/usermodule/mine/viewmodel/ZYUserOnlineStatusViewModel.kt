/*
 * Sends a new online-status number to the server and, once the server reports code 0, publishes
 * that number as observable state. Any prompt in the reply is shown whatever the outcome.
 * Transport errors are only logged, which leaves the last published status unchanged.
 */
package com.dorvinia.squeak.usermodule.mine.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import fm.zhiya.user.protocol.request.RequestUpdateOnlineStatus
import fm.zhiya.user.protocol.response.ResponseUpdateOnlineStatus
import fm.zhiya.user.protocol.service.ZyNetUserSettingServiceClient

class ZYUserOnlineStatusViewModel : BaseViewModel() {
    /**
     * Holds no value until the first successful update, since nothing here fetches the current
     * status.
     */
    private val _onlineStatusLiveData: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val onlineStatusLiveData: LiveData<Int>
        get() = _onlineStatusLiveData

    @SuppressLint("CheckResult")
    fun updateOnlineStatus(onlineStatus: Int){
        ZyNetUserSettingServiceClient().updateOnlineStatus(RequestUpdateOnlineStatus(onlineStatus),object : MethodCallback<ITResponse<ResponseUpdateOnlineStatus>>{
            override fun onSuccess(response: ITResponse<ResponseUpdateOnlineStatus>?) {
                response?.data?.prompt?.let {
                    PromptUtil.getInstance().showLegacyPrompt(it)
                }
                // A null reply or a non-zero code keeps the stored status, so observers stay on
                // the old value.
                if (response != null && response.code == 0) {
                    _onlineStatusLiveData.value = onlineStatus
                }
            }

            override fun onError(e: Exception?) {
                Logz.d(e?.message)
            }
        })
    }

}
