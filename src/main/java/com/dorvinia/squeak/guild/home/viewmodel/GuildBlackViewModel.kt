/*
 * Lists, removes and adds members of a guild's blacklist through a blacklist service client, with
 * each request answered by an asynchronous callback. Listing and removal switch the inherited
 * loadingLiveData on before the request and off in both callbacks, then publish to
 * blackListLiveData or revokeResult. Any server prompt in a successful response is shown through
 * PromptUtil before the result is posted. Adding only shows such a prompt and publishes nothing.
 */
package com.dorvinia.squeak.guild.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.base.utils.ToastUtils
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import fm.zhiya.guild.protocol.bean.MemberObject
import fm.zhiya.guild.protocol.request.RequestAddBlacklist
import fm.zhiya.guild.protocol.request.RequestDelBlacklist
import fm.zhiya.guild.protocol.request.RequestGetBlacklistList
import fm.zhiya.guild.protocol.response.ResponseAddBlacklist
import fm.zhiya.guild.protocol.response.ResponseDelBlacklist
import fm.zhiya.guild.protocol.response.ResponseGetBlacklistList
import fm.zhiya.guild.protocol.service.ZyNetBlacklistServiceClient

class GuildBlackViewModel: BaseViewModel() {

    /**
     * 黑名单列表
     */
    var blackListLiveData = MutableLiveData<List<MemberObject>>()

    /**
     * Outcome of revokeBlack: true only when the server answers with code 0, and false for other
     * codes, null responses or errors.
     */
    var revokeResult = MutableLiveData<Boolean>()


    /**
     * 获取公会黑名单成员
     */
    fun getGuildBlackList(guildId: String) {
        loadingLiveData.postValue(true)
        ZyNetBlacklistServiceClient().getBlacklistList(RequestGetBlacklistList(guildId),
            object : MethodCallback<ITResponse<ResponseGetBlacklistList>> {
                override fun onSuccess(response: ITResponse<ResponseGetBlacklistList>?) {
                    loadingLiveData.postValue(false)
                    val responseBlackList = response?.data
                    // The prompt is shown whatever the response code is, before the list is
                    // posted.
                    if (responseBlackList?.prompt != null) {
                        PromptUtil.getInstance().showLegacyPrompt(responseBlackList.prompt)
                    }
                    // The list is posted without checking the code, so a missing response or
                    // missing data posts null to observers.
                    blackListLiveData.postValue(responseBlackList?.blacklistList)
                }

                override fun onError(e: Exception?) {
                    loadingLiveData.postValue(false)
                    // On failure the list LiveData is left unchanged, and the user sees only a
                    // toast.
                    ToastUtils.showShortToast(ApplicationContext.getContext(), "网络异常")
                }
            })
    }

    /**
     * 撤销黑名单中成员
     */
    fun revokeBlack(guildId: String, userId: String) {
        loadingLiveData.postValue(true)
        ZyNetBlacklistServiceClient().delBlacklist(RequestDelBlacklist(guildId, userId), object : MethodCallback<ITResponse<ResponseDelBlacklist>> {
            override fun onSuccess(response: ITResponse<ResponseDelBlacklist>?) {
                loadingLiveData.postValue(false)
                val responseDelBlackList = response?.data
                if (responseDelBlackList?.prompt != null) {
                    PromptUtil.getInstance().showLegacyPrompt(responseDelBlackList.prompt)
                }
                // For example, code 0 posts true, while a null response gives null == 0, which is
                // false.
                revokeResult.postValue(response?.code == 0)
            }

            override fun onError(e: Exception?) {
                loadingLiveData.postValue(false)
                // A transport error also posts false, so observers cannot tell it apart from a
                // refused removal.
                revokeResult.postValue(false)
            }
        })
    }

    /**
     * 添加黑名单
     */
    fun addBlack(guildId: String, userId: Long, reason: String) {
        // The numeric user id is sent as its decimal string, so 42L becomes "42".
        val request = RequestAddBlacklist(guildId, userId.toString(), reason)
        ZyNetBlacklistServiceClient().addBlacklist(request, object : MethodCallback<ITResponse<ResponseAddBlacklist>> {
            // Success only shows the server prompt: the code is not checked and no LiveData is
            // updated, so callers get no result signal.
            override fun onSuccess(response: ITResponse<ResponseAddBlacklist>?) {
                val responseAddBlacklist = response?.data
                if (responseAddBlacklist?.prompt != null) {
                    PromptUtil.getInstance().showLegacyPrompt(responseAddBlacklist.prompt)
                }
            }

            override fun onError(e: Exception?) {

            }

        })
    }
}
