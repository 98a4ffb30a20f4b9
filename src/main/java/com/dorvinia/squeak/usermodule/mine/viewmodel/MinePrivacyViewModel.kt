/*
 * Loads and saves the user's setting list through a network client, and exposes the latest
 * confirmed list as observable data. getUserPrivacySetting fetches the list from the server and
 * publishes it. updateUserPrivacySetting sends a new list and, once the server answers with code
 * 0, publishes that same list locally so observers see it without another fetch. Both calls show
 * any server prompt before checking the result code, and they only log transport errors.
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
import fm.zhiya.user.protocol.bean.UserSettingConfig
import fm.zhiya.user.protocol.request.RequestGetUserSetting
import fm.zhiya.user.protocol.request.RequestUpdateUserSetting
import fm.zhiya.user.protocol.response.ResponseGetUserSetting
import fm.zhiya.user.protocol.response.ResponseUpdateUserSetting
import fm.zhiya.user.protocol.service.ZyNetUserSettingServiceClient

class MinePrivacyViewModel : BaseViewModel() {

    /**
     * Created lazily on first access; it holds no value until a fetch or update succeeds.
     */
    private val _userPrivacySettingLiveData: MutableLiveData<List<UserSettingConfig>> by lazy { MutableLiveData<List<UserSettingConfig>>() }

    val userPrivacySettingLiveData: LiveData<List<UserSettingConfig>>
        get() = _userPrivacySettingLiveData

    @SuppressLint("CheckResult")
    fun getUserPrivacySetting(){
        ZyNetUserSettingServiceClient().getUserSetting(RequestGetUserSetting(),object : MethodCallback<ITResponse<ResponseGetUserSetting>>{
            override fun onSuccess(response: ITResponse<ResponseGetUserSetting>?) {
                // A prompt in the reply is shown even when the code is non-zero, so a failure
                // message still reaches the user.
                response?.data?.prompt?.let {
                    PromptUtil.getInstance().showLegacyPrompt(it)
                }
                // Only code 0 counts as success; a null list in a successful reply leaves the
                // previous value untouched.
                if (response != null && response.code == 0) {
                    response.data?.userSettingConfigList?.let {
                        _userPrivacySettingLiveData.value = it
                    }
                }
            }

            override fun onError(e: Exception?) {
                // Errors are only logged, so the LiveData keeps its last value and observers get
                // no signal.
                Logz.d(e?.message)
            }

        })
    }

    @SuppressLint("CheckResult")
    fun updateUserPrivacySetting(userSettingConfigList: List<UserSettingConfig>){
        ZyNetUserSettingServiceClient().updateUserSetting(RequestUpdateUserSetting(userSettingConfigList),object: MethodCallback<ITResponse<ResponseUpdateUserSetting>>{
            override fun onSuccess(response: ITResponse<ResponseUpdateUserSetting>?) {
                response?.data?.prompt?.let {
                    PromptUtil.getInstance().showLegacyPrompt(it)
                }
                if (response != null && response.code == 0) {
                    // Publishes the caller's own list, because this reply is never read for a
                    // list.
                    _userPrivacySettingLiveData.value = userSettingConfigList
                }
            }

            override fun onError(e: Exception?) {
                Logz.d(e?.message)
            }

        })

    }
}
