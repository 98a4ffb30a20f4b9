/*
 * Backs a guild's channel and category management screen. Each public method sends one network
 * request and reports its outcome by posting to a LiveData field that the UI observes. The channel
 * calls create a new ZyNetChannelServiceClient with an anonymous callback, while the whitelist and
 * real-name lookups go through coroutine helpers. Results are set with postValue, so they can come
 * from a background thread and observers see only the latest value. Calls do not depend on each
 * other, but overlapping calls of one kind post to the same LiveData, and the last result wins.
 */
package com.dorvinia.squeak.guild.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.network.commonRequestWithViewModel
import com.dorvinia.squeak.common.base.network.flow.launchCommonNetWrapper
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.guild.util.GuildChannelLoader
import com.dorvinia.squeak.guild.home.bean.guild.GuildContentWrapper
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import fm.zhiya.guild.protocol.bean.ChannelCategoryObject
import fm.zhiya.guild.protocol.bean.ChannelObject
import fm.zhiya.guild.protocol.request.RequestAddChannelCategory
import fm.zhiya.guild.protocol.request.RequestDeleteChannelCategory
import fm.zhiya.guild.protocol.request.RequestGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.request.RequestGetGuildBaseInfo
import fm.zhiya.guild.protocol.request.RequestModifyChannelAndChannelCategoryPositions
import fm.zhiya.guild.protocol.request.RequestModifyChannelCategory
import fm.zhiya.guild.protocol.request.RequestModifyChannelOrder
import fm.zhiya.guild.protocol.response.ResponseAddChannelCategory
import fm.zhiya.guild.protocol.response.ResponseDeleteChannelCategory
import fm.zhiya.guild.protocol.response.ResponseGetChannelAndChannelCategoryList
import fm.zhiya.guild.protocol.response.ResponseModifyChannelAndChannelCategoryPositions
import fm.zhiya.guild.protocol.response.ResponseModifyChannelCategory
import fm.zhiya.guild.protocol.service.ZyNetChannelServiceClient
import fm.zhiya.guild.protocol.service.ZyNetGuildServiceClient

/**
 * The LiveData fields are mutable vars, so assigning a new instance to one would leave observers
 * attached to the old one.
 */
class ChannelManageViewModel : BaseViewModel() {

    companion object {
        /**
         * Used by the error logging of the add, delete, modify and combined sort calls; the list
         * load logs under its own tag string.
         */
        const val logTag = "ChannelManageViewModelTAG"
    }

    /**
     * Holds the latest list of channels and categories, wrapped with the guild id it was built
     * for. It is set only when a list load returns code 0.
     */
    var guildItems: MutableLiveData<GuildContentWrapper> = MutableLiveData()

    /**
     * 删除分组结果 true 删除成功 false 删除失败
     */
    var deleteGroupResult: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 修改分组名称结果
     */
    var modifyGroupResult: MutableLiveData<Int> = MutableLiveData()

    /**
     * 添加分组结果
     */
    var addGroupResult: MutableLiveData<Int> = MutableLiveData()

    /**
     * 排序结果 true 修改成功 false 修改失败
     */
    var sortResult: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * A failed load never posts: a nonzero code is only logged, and the error callback does
     * nothing, so guildItems keeps its previous value.
     */
    fun getChannelAndChannelCategoryList(guildId: String) {
        // The request's second argument is fixed at 0.
        ZyNetChannelServiceClient().getChannelAndChannelCategoryListV3(RequestGetChannelAndChannelCategoryList(guildId, 0), object : MethodCallback<ITResponse<ResponseGetChannelAndChannelCategoryList>> {
            override fun onSuccess(response: ITResponse<ResponseGetChannelAndChannelCategoryList>?) {
                // Any prompt in the response is shown before the code is checked, so it also
                // appears alongside failure codes.
                response?.data?.prompt?.run {
                    PromptUtil.getInstance().showLegacyPrompt(this)
                }
                if (response?.code == 0) {
                    // GuildChannelLoader turns the raw response into display items for this
                    // guildId.
                    val guildItemList = GuildChannelLoader.buildChannelAndCategoryList(response, guildId)
                    guildItems.postValue(GuildContentWrapper(guildId, guildItemList))
                } else {
                    Logz.tag("GuildContentViewModel").e("getChannelAndChannelCategoryListFromServer Fail code is ${response?.code}, msg is ${response?.msg}")
                }
            }

            override fun onError(e: Exception?) {
            }
        })
    }

    /**
     * 添加频道分组
     */
    fun addChannelCategory(guildId: String, channelCategoryName: String) {
        ZyNetChannelServiceClient().addChannelCategory(RequestAddChannelCategory(guildId, channelCategoryName), object : MethodCallback<ITResponse<ResponseAddChannelCategory>> {
            override fun onSuccess(response: ITResponse<ResponseAddChannelCategory>?) {
                response?.data?.prompt?.run {
                    PromptUtil.getInstance().showLegacyPrompt(this)
                }
                // Posts the raw server code, or null when the response is null. The error path
                // posts -1, so observers receive a server code, null, or -1.
                addGroupResult.postValue(response?.code)
            }

            override fun onError(e: Exception) {
                Logz.tag(logTag).i(e.message)
                // -1 marks a transport or exception failure for addGroupResult.
                addGroupResult.postValue(-1)
            }
        })
    }

    /**
     * 删除频道分组
     */
    fun deleteChannelCategory(guildId: String, channelCategoryId: String) {
        ZyNetChannelServiceClient().deleteChannelCategory(RequestDeleteChannelCategory(guildId, channelCategoryId), object : MethodCallback<ITResponse<ResponseDeleteChannelCategory>> {
            override fun onSuccess(response: ITResponse<ResponseDeleteChannelCategory>?) {
                // Unlike the other handlers, this one shows the prompt only when the code is 0.
                if (response?.code == 0) {
                    response.data?.prompt?.let { prompt ->
                        PromptUtil.getInstance().showLegacyPrompt(prompt)
                    }
                }
                // A null response counts as failure, because null == 0 is false.
                deleteGroupResult.postValue(response?.code == 0)
            }

            override fun onError(e: Exception) {
                Logz.tag(logTag).i(e.message)
                deleteGroupResult.postValue(false)
            }
        })
    }

    /**
     * 修改频道分组名
     */
    fun modifyChannelCategory(guildId: String, channelCategoryId: String, channelCategoryName: String) {
        ZyNetChannelServiceClient().modifyChannelCategory(RequestModifyChannelCategory(guildId, channelCategoryId, channelCategoryName), object : MethodCallback<ITResponse<ResponseModifyChannelCategory>> {
            override fun onSuccess(response: ITResponse<ResponseModifyChannelCategory>?) {
                response?.data?.prompt?.run {
                    PromptUtil.getInstance().showLegacyPrompt(this)
                }
                // Same contract as addGroupResult: the raw code, null on a null response, and -1
                // from onError.
                modifyGroupResult.postValue(response?.code)
            }

            override fun onError(e: Exception) {
                Logz.tag(logTag).i(e.message)
                modifyGroupResult.postValue(-1)
            }
        })
    }

    /**
     * 组内频道排序
     */
    fun modifyChannelOrder(guildId: String, channelList: List<ChannelObject>?) {
        // This method posts to no LiveData itself. The outcome is handled by a new
        // ModifyChannelOrderCallback instance for each call.
        ZyNetChannelServiceClient().modifyChannelOrder(RequestModifyChannelOrder(guildId, channelList),
                ModifyChannelOrderCallback())
    }

    /**
     * 频道排序，同时修改频道组的排序
     */
    fun modifyChannelAllOrder(guildId: String, channelList: List<ChannelObject>?, channelCategoryList: List<ChannelCategoryObject>) {
        // Channel positions and category positions go in a single request, so both are saved
        // together or not at all.
        ZyNetChannelServiceClient().modifyChannelAndChannelCategoryPositions(RequestModifyChannelAndChannelCategoryPositions(guildId, channelList, channelCategoryList), object : MethodCallback<ITResponse<ResponseModifyChannelAndChannelCategoryPositions>> {
            override fun onSuccess(response: ITResponse<ResponseModifyChannelAndChannelCategoryPositions>?) {
                response?.data?.prompt?.run {
                    PromptUtil.getInstance().showLegacyPrompt(this)
                }
                // sortResult is true only for code 0. Any other code, a null response, or an error
                // gives false.
                sortResult.postValue(response?.code == 0)
            }

            // This error parameter is nullable, unlike in the add, delete and modify callbacks, so
            // the message is read with ?.
            override fun onError(e: Exception?) {
                Logz.tag(logTag).i(e?.message)
                sortResult.postValue(false)
            }
        })
    }

    /**
     * 白名单状态
     */
    var guildWhiteList: MutableLiveData<Int> = MutableLiveData()
    fun getGuildWhiteList(guildId: String) {
        // The request runs through launchCommonNetWrapper with viewModelScope. The last lambda,
        // the failure handler, is empty.
        launchCommonNetWrapper<fm.zhiya.guild.protocol.response.ResponseGetGuildBaseInfo>(
                viewModelScope,
                {
                    // `it` is the callback that the wrapper supplies; the client calls it when the
                    // response arrives.
                    ZyNetGuildServiceClient().getGuildBaseInfo(RequestGetGuildBaseInfo(guildId), it)
                },
                { response ->
                    response?.data?.whiteListStatus?.run {
                        // A value is posted only when whiteListStatus is present. A missing status
                        // or a failure leaves guildWhiteList unchanged.
                        guildWhiteList.postValue(this)
                    }
                },
                { })
    }

    /**
     * 实名认证状态
     */
    var realNameStateLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * Reads the verify status from the teen-setting request in TeenSettingRepository and posts it
     * to realNameStateLiveData.
     */
    fun requestRealNameState() {
        // onFail posts -1 and onSuccess posts body.verifyStatus, so observers always receive a
        // value once the request finishes.
        commonRequestWithViewModel(
                request = {
                    com.dorvinia.squeak.guild.util.TeenSettingRepository.requestTeenSetting()
                },
                onFail = {
                    realNameStateLiveData.postValue(-1)
                },
                onSuccess = { body ->
                    realNameStateLiveData.postValue(body.verifyStatus)
                }
        )
    }
}
