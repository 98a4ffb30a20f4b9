/*
 * Runs three guild network calls (loading settings, transferring ownership and destroying a guild)
 * and publishes each outcome through LiveData for observers. Each call goes through
 * launchCommonNetWrapper on viewModelScope, with a request lambda followed by success and failure
 * callbacks. Any prompt text the server returns is shown before the result is posted.
 */
package com.dorvinia.squeak.guild.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvinia.squeak.common.base.network.flow.launchCommonNetWrapper
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import fm.zhiya.guild.protocol.request.RequestDestroyGuild
import fm.zhiya.guild.protocol.request.RequestGuildSettingInfo
import fm.zhiya.guild.protocol.request.RequestTransferGuild
import fm.zhiya.guild.protocol.response.ResponseGuildSettingInfo
import fm.zhiya.guild.protocol.service.ZyNetGuildServiceClient

class GuildSettingViewModel : BaseViewModel() {
    /**
     * Updated only when the server answers with code 0, so a failed load keeps the last posted
     * settings.
     */
    var settingInfoData = MutableLiveData<ResponseGuildSettingInfo>()
    /**
     * Gets true on code 0 and false for any other code or from the failure callback.
     */
    var transferGuildData = MutableLiveData<Boolean>()
    var destroyGuildData = MutableLiveData<Boolean>()


    fun destroyGuild(guildId: String) {
        launchCommonNetWrapper<fm.zhiya.guild.protocol.response.ResponseDestroyGuild>(
                viewModelScope,
                { ZyNetGuildServiceClient().destroyGuild(RequestDestroyGuild(guildId), it) },
                { requestSuccess ->
                    requestSuccess?.data?.prompt?.let {
                        // The prompt is shown whatever the code, so a rejection message still
                        // reaches the user.
                        PromptUtil.getInstance().showLegacyPrompt(it)
                    }
                    // A null response makes this null == 0, which is false, so it is treated as a
                    // failure.
                    if (requestSuccess?.code == (0)) {
                        destroyGuildData.postValue(true)
                    } else {
                        destroyGuildData.postValue(false)
                    }
                },
                { failed ->
                    destroyGuildData.postValue(false)
                }
        )
    }

    /**
     * No failure callback is passed, so a failed request posts nothing to observers.
     */
    fun requestGuildSettingInfo(guildId: String?) {
        launchCommonNetWrapper<fm.zhiya.guild.protocol.response.ResponseGuildSettingInfo>(
                viewModelScope,
                { ZyNetGuildServiceClient().getGuildSettingInfo(RequestGuildSettingInfo(guildId ?: ""), it) },
                { requestSuccess ->
                    requestSuccess?.data?.prompt?.let {
                        PromptUtil.getInstance().showLegacyPrompt(it)
                    }
                    if (requestSuccess?.code == (0)) {
                        settingInfoData.postValue(requestSuccess.data)
                    }
                }
        )
    }

    fun transferGuild(guildId: String, targetUserId: String) {
        launchCommonNetWrapper<fm.zhiya.guild.protocol.response.ResponseTransferGuild>(
                viewModelScope,
                { ZyNetGuildServiceClient().transferGuild(RequestTransferGuild(guildId, targetUserId), it) },
                { requestSuccess ->
                    requestSuccess?.data?.prompt?.let {
                        PromptUtil.getInstance().showLegacyPrompt(it)
                    }
                    // Same rule as destroyGuild: only code 0 counts as success.
                    if (requestSuccess?.code == (0)) {
                        transferGuildData.postValue(true)
                    } else {
                        transferGuildData.postValue(false)
                    }
                },
                { failed ->
                    transferGuildData.postValue(false)
                }
        )
    }

}
