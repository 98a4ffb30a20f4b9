package com.dorvinia.squeak.guild.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import fm.zhiya.guild.protocol.request.RequestModifyChannelNoticeSetting
import fm.zhiya.guild.protocol.request.RequestQueryChannelNoticeSetting
import fm.zhiya.guild.protocol.response.ResponseModifyChannelNoticeSetting
import fm.zhiya.guild.protocol.response.ResponseQueryChannelNoticeSetting
import fm.zhiya.guild.protocol.service.ZyNetChannelServiceClient

/**
 * The message notice setting of a guild (GuildNotificationSettingActivity) or of one of its channels
 * (ChannelMessageNotifyControlDialog): the chosen option's index, loaded and saved through the channel service
 * (an empty channel id stands for the guild). The save result is true only when the server took the setting.
 */
class GuildNotificationSettingViewModel : BaseViewModel() {
    private val settingLiveData = MutableLiveData<ResponseQueryChannelNoticeSetting>()
    private val saveResultLiveData = MutableLiveData<Boolean>()

    fun getSettingLiveData(): LiveData<ResponseQueryChannelNoticeSetting> = settingLiveData

    fun getNotificationSettingLiveData(): LiveData<ResponseQueryChannelNoticeSetting> = settingLiveData

    fun getSaveResultLiveData(): LiveData<Boolean> = saveResultLiveData

    fun requestSetting(guildId: String) = requestChannelNotificationSetting(guildId, "")

    fun saveSetting(guildId: String, noticeSetting: Int) = saveChannelNotificationSetting(guildId, "", noticeSetting)

    fun requestChannelNotificationSetting(guildId: String, channelId: String) {
        ZyNetChannelServiceClient().queryChannelNoticeSetting(
            RequestQueryChannelNoticeSetting(guildId, channelId),
            object : MethodCallback<ITResponse<ResponseQueryChannelNoticeSetting>> {
                override fun onSuccess(response: ITResponse<ResponseQueryChannelNoticeSetting>?) {
                    response?.data?.prompt?.let { PromptUtil.getInstance().showLegacyPrompt(it) }
                    if (response?.code == 0 && response.data != null) {
                        settingLiveData.postValue(response.data)
                    }
                }

                override fun onError(e: Exception?) {
                    Logz.e(e?.message)
                }
            })
    }

    fun saveChannelNotificationSetting(guildId: String, channelId: String, noticeSetting: Int) {
        ZyNetChannelServiceClient().modifyChannelNoticeSetting(
            RequestModifyChannelNoticeSetting(guildId, channelId, noticeSetting),
            object : MethodCallback<ITResponse<ResponseModifyChannelNoticeSetting>> {
                override fun onSuccess(response: ITResponse<ResponseModifyChannelNoticeSetting>?) {
                    response?.data?.prompt?.let { PromptUtil.getInstance().showLegacyPrompt(it) }
                    saveResultLiveData.postValue(response?.code == 0)
                }

                override fun onError(e: Exception?) {
                    Logz.e(e?.message)
                    saveResultLiveData.postValue(false)
                }
            })
    }
}
