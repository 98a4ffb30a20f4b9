/*
 * Loads the guilds a target user belongs to together with the viewer and exposes them through
 * LiveData. Calling requestGuildTogether resets the status to INIT and queries the guild service.
 * A reply shows any prompt, posts the list or null, and marks the load SUCCESSFUL. An error marks
 * it FAIL.
 */
package com.dorvinia.squeak.usermodule.userhomepage.viewmode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.usermodule.userhomepage.bean.LoadDataStatus
import fm.zhiya.guild.protocol.bean.GuildObject
import fm.zhiya.guild.protocol.request.RequestGetUnionGuildList
import fm.zhiya.guild.protocol.response.ResponseGetUnionGuildList
import fm.zhiya.guild.protocol.service.ZyNetGuildServiceClient

class UserGuildViewModel : BaseViewModel() {

    val mGuildTogether = MutableLiveData<List<GuildObject>?>()

    /**
     * Created on first access with INIT, so observers start with that status.
     */
    private val _guildLoadStatusLiveData by lazy { MutableLiveData(LoadDataStatus.INIT) }
    val guildLoadStatusLiveData: LiveData<LoadDataStatus> get() = _guildLoadStatusLiveData

    /**
     * 请求和目标用户一起的公会信息
     */
    fun requestGuildTogether(targetUserId: String) {
        _guildLoadStatusLiveData.value = LoadDataStatus.INIT

        ZyNetGuildServiceClient().getUnionGuildList(
            RequestGetUnionGuildList(targetUserId),
            object : MethodCallback<ITResponse<ResponseGetUnionGuildList>> {
                override fun onError(e: Exception?) {
                    // The guild list is left untouched on error and keeps any earlier result.
                    _guildLoadStatusLiveData.value = LoadDataStatus.FAIL
                }

                override fun onSuccess(response: ITResponse<ResponseGetUnionGuildList>?) {
                    response?.data?.prompt?.let { prompt ->
                        PromptUtil.getInstance().showLegacyPrompt(prompt)
                    }
                    // postValue queues the list, while the status below is set directly, so
                    // observers may see SUCCESSFUL before the new list arrives.
                    mGuildTogether.postValue(
                        if (response != null && response.data != null) {
                            response.data.guildList
                        } else {
                            null
                        }
                    )

                    // Set even when the list posted above is null.
                    _guildLoadStatusLiveData.value = LoadDataStatus.SUCCESSFUL
                }
            }
        )
    }
}
