/*
 * Sends channel and guild requests and publishes each result through its own LiveData: channel
 * info, the edited channel name, the guild whitelist status and the real-name status. Channel
 * deletion reports back through a lambda instead. Server prompts are shown through PromptUtil
 * before a result is published. Every callback uses postValue, so results can arrive off the main
 * thread. The setters swap out the guild and real-name holders, so observers must subscribe
 * through the getters after any swap.
 */
package com.dorvinia.squeak.guild.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.network.commonRequestWithViewModel
import com.dorvinia.squeak.common.base.network.flow.launchCommonNetWrapper
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.guild.channel.notify.ChannelUpdateNotifier
import com.dorvinia.squeak.guild.util.TeenSettingRepository
import fm.zhiya.guild.protocol.request.RequestDeleteChannel
import fm.zhiya.guild.protocol.request.RequestGetChannelInfo
import fm.zhiya.guild.protocol.request.RequestGetGuildBaseInfo
import fm.zhiya.guild.protocol.request.RequestModifyChannel
import fm.zhiya.guild.protocol.response.ResponseDeleteChannel
import fm.zhiya.guild.protocol.response.ResponseGetChannelInfo
import fm.zhiya.guild.protocol.response.ResponseModifyChannel
import fm.zhiya.guild.protocol.service.ZyNetChannelServiceClient
import fm.zhiya.guild.protocol.service.ZyNetGuildServiceClient

class ChannelViewModel : BaseViewModel() {
    companion object {
        /**
         * Log tag used by the error callbacks, including the nested DeleteChannelCallback.
         */
        const val TAG = "ChannelViewModelTAG"
    }

    /**
     * Null means the request failed or the server returned a non-zero code.
     */
    private val channelInfo = MutableLiveData<ResponseGetChannelInfo?>()//频道信息
    /**
     * Holds the submitted name after a successful modify, or null after a failure.
     */
    private val channelNameLiveData = MutableLiveData<String?>()//频道名称
    /**
     * Declared var so setGuildBaseInfoLiveData can replace the holder.
     */
    private var guildBaseInfoLiveData = MutableLiveData<Int>()
    private var realNameStateLiveData = MutableLiveData<Int>() // 实名认证状态

    /**
     * 删除频道
     */
    fun deleteChannel(guildId: String, channelId: String, deleteListener: (Boolean) -> Unit) {
        // A new service client is created for each call.
        val service = ZyNetChannelServiceClient()
        service.deleteChannel(
            RequestDeleteChannel(guildId, channelId),
            DeleteChannelCallback(deleteListener)
        )
    }

    /**
     * Shares its name with the fetch overload below; Kotlin picks the overload by its arguments.
     */
    fun getChannelInfo() = channelInfo

    /**
     * 获取频道信息
     *
     * @param guildId 公会id
     * @param channelId 频道id
     */
    fun getChannelInfo(guildId: String, channelId: String) {
        val service = ZyNetChannelServiceClient()
        service.getChannelInfo(
            RequestGetChannelInfo(guildId, channelId),
            object : MethodCallback<ITResponse<ResponseGetChannelInfo>?> {
                override fun onSuccess(t: ITResponse<ResponseGetChannelInfo>?) {
                    // Only code 0 counts as success; a null response or any other code posts null.
                    if (t != null && t.code == 0) {
                        if (t.data.prompt != null) {
                            PromptUtil.getInstance().showLegacyPrompt(t.data.prompt)
                        }
                        // postValue delivers the value to observers on the main thread.
                        getChannelInfo().postValue(t.data)
                    } else {
                        getChannelInfo().postValue(null)
                    }
                }

                override fun onError(e: Exception?) {
                    getChannelInfo().postValue(null)
                    Logz.tag(TAG).i(e?.message)
                }
            }
        )
    }

    fun getChannelNameLiveData() = channelNameLiveData

    fun getGuildBaseInfo(
        guildId: String,
        queryMemberInfo: Boolean? = false
    ) {
        // The second lambda issues the request with the callback the wrapper passes as it; the
        // third handles a response and the last posts a fallback.
        launchCommonNetWrapper<fm.zhiya.guild.protocol.response.ResponseGetGuildBaseInfo>(
            viewModelScope,
            { ZyNetGuildServiceClient().getGuildBaseInfo(RequestGetGuildBaseInfo(guildId, queryMemberInfo), it) },
            {
                // The prompt is shown before the code check, so it appears even when the server
                // reports an error.
                if (it != null && it.data != null && it.data.prompt != null) {
                    PromptUtil.getInstance().showLegacyPrompt(it.data.prompt)
                }
                if (it != null && it.code == 0) {
                    // If whiteListStatus is null, nothing is posted and observers keep the
                    // previous value.
                    it.data?.whiteListStatus?.toInt()?.let { data ->
                        getGuildBaseInfoLiveData().postValue(data)
                    }
                }
            },
            {
                // Failure posts 0, so observers cannot tell a failed request from a status of 0.
                getGuildBaseInfoLiveData().postValue(0)
            }
        )
    }


    /**
     * 修改频道信息
     *
     * @param guildId
     * @param channelId 频道id
     * @param channelName 频道名称
     * @param channelCategoryId 频道分类id
     * @param accessPermissionMode 访问权限模式
     * @param memberGroupIds 访问权限成员组id
     * @param seatAmount 座位数量
     * @param soundScene 场景标识
     * @param channelType 频道类型
     * @param configuration 频道配置
     */
    fun modifyChannelInfo(
        guildId: String,
        channelId: String,
        channelName: String,
        channelCategoryId: String,
        accessPermissionMode: Int,
        memberGroupIds: List<String>,
        seatAmount: Int,
        soundScene: Int,
        channelType: Int,
        configuration: Int? = null
    ) {
        val service = ZyNetChannelServiceClient()
        // The callback captures channelName so it can publish it on success.
        service.modifyChannel(
            RequestModifyChannel(
                guildId,
                channelId,
                channelName,
                channelCategoryId,
                accessPermissionMode,
                memberGroupIds,
                seatAmount,
                soundScene,
                channelType,
                configuration
            ),
            object : MethodCallback<ITResponse<ResponseModifyChannel>?> {
                override fun onSuccess(t: ITResponse<ResponseModifyChannel>?) {
                    // As in getGuildBaseInfo, any prompt is shown whatever the result code.
                    if (t != null && t.data != null && t.data.prompt != null) {
                        PromptUtil.getInstance().showLegacyPrompt(t.data.prompt)
                    }
                    if (t != null && t.code == 0) {
                        // Other channel listeners are notified before this view model publishes
                        // the new name.
                        ChannelUpdateNotifier.notifyChannelUpdated()
                        // The name posted is the one sent in the request; the response carries no
                        // name.
                        getChannelNameLiveData().postValue(channelName)
                    } else {
                        getChannelNameLiveData().postValue(null)
                    }
                }

                override fun onError(e: Exception?) {
                    getChannelNameLiveData().postValue(null)
                    Logz.tag(TAG).i(e?.message)
                }
            })
    }

    /**
     * Posts the returned verifyStatus, or -1 on a server error, so observers can tell a failure
     * from a real state.
     */
    fun requestRealNameState() {
        commonRequestWithViewModel(
            reqTask = { TeenSettingRepository.requestTeenSetting() },
            serverErrorFailCb = {
                getRealNameStateLiveData().postValue(-1)
            },
            successCb = {
                getRealNameStateLiveData().postValue(it.verifyStatus)
            }
        )
    }


    /**
     * A nested class, not an inner one, so it holds only the listener and no reference to the view
     * model.
     */
    class DeleteChannelCallback internal constructor(private val deleteListener: (Boolean) -> Unit) :
        MethodCallback<ITResponse<ResponseDeleteChannel>?> {
        override fun onSuccess(t: ITResponse<ResponseDeleteChannel>?) {
            if (t?.data != null && t.data.prompt != null) {
                PromptUtil.getInstance().showLegacyPrompt(t.data.prompt)
            }
            // A null response gives false, because null never equals 0.
            deleteListener(t?.code == 0)
        }

        override fun onError(e: Exception?) {
            Logz.tag(TAG).i(e?.message)
            // A transport error also reports false, so the caller sees one failure signal for both
            // cases.
            deleteListener(false)
        }
    }

    fun getGuildBaseInfoLiveData() = guildBaseInfoLiveData

    fun getRealNameStateLiveData() = realNameStateLiveData
    /**
     * Observers attached to the replaced instance stop receiving values posted by
     * getGuildBaseInfo.
     */
    fun setGuildBaseInfoLiveData(guildBaseInfoLiveData: MutableLiveData<Int>) {
        this.guildBaseInfoLiveData = guildBaseInfoLiveData
    }

    /**
     * Observers attached to the replaced instance stop receiving values posted by
     * requestRealNameState.
     */
    fun setRealNameStateLiveData(realNameStateLiveData: MutableLiveData<Int>) {
        this.realNameStateLiveData = realNameStateLiveData
    }
}
