/*
 * Handles guild member settings: each public method builds a fresh service client, sends one
 * request, and shows loading through loadingLiveData until the callback arrives. Every success
 * callback first shows any server prompt, then publishes to its own LiveData only when the
 * response code is 0. Blacklisting and removal publish the affected user id, the list call
 * publishes the response data, and the two group edits publish either a flag or a locally patched
 * group list. Error callbacks log the exception message and clear loading; some also show a toast.
 */
package com.dorvinia.squeak.guild.setting.viewmodel

import androidx.lifecycle.MutableLiveData

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.guild.setting.bean.MemberGroupUpdateBean

import fm.zhiya.guild.protocol.bean.MemberGroupObject
import fm.zhiya.guild.protocol.request.RequestAddBlacklist
import fm.zhiya.guild.protocol.request.RequestDelGuildMember
import fm.zhiya.guild.protocol.request.RequestGetGuildMemberListV2
import fm.zhiya.guild.protocol.request.RequestSetGuildMemberGroup
import fm.zhiya.guild.protocol.request.RequestSetUserGuildMemberGroup
import fm.zhiya.guild.protocol.response.ResponseAddBlacklist
import fm.zhiya.guild.protocol.response.ResponseDelGuildMember
import fm.zhiya.guild.protocol.response.ResponseGetGuildMemberListV2
import fm.zhiya.guild.protocol.response.ResponseSetGuildMemberGroup
import fm.zhiya.guild.protocol.service.ZyNetBlacklistServiceClient
import fm.zhiya.guild.protocol.service.ZyNetGuildMemberServiceClient

class MemberSettingViewModel : BaseViewModel() {
    companion object {
        const val TAG = "MemberSettingViewModelTAG"
    }

    /**
     * Set to true only after a code-0 setGuildMemberGroup; nothing here ever sets it back to
     * false.
     */
    val updateMemberGroupLiveData = MutableLiveData<Boolean>()

    /**
     * Holds the user id together with that user's patched group list from updateUserMemberGroup.
     */
    val updateGroupListResult = MutableLiveData<MemberGroupUpdateBean>()

    /**
     * Receives the blacklisted user's id, so observers know which user the result belongs to.
     */
    val addBlackResult = MutableLiveData<String>()

    /**
     * Receives the removed user's id on success.
     */
    val removeGuildResult = MutableLiveData<String>()

    val guildMemberListLiveData = MutableLiveData<ResponseGetGuildMemberListV2>()


    /**
     * Blacklists the user in the guild with the given reason; a non-zero code shows only the
     * server prompt, if any.
     */
    fun addBlack(guildId: String, userId: String, reason: String) {
        loadingLiveData().postValue(true)
        val zyNetBlacklistServiceClient = ZyNetBlacklistServiceClient()
        zyNetBlacklistServiceClient.addBlacklist(
            RequestAddBlacklist(guildId, userId, reason),
            object : MethodCallback<ITResponse<ResponseAddBlacklist>> {
                override fun onSuccess(response: ITResponse<ResponseAddBlacklist>?) {
                    loadingLiveData().postValue(false)
                    response?.data?.prompt?.let {
                        PromptUtil.getInstance().showLegacyPrompt(it)
                    }
                    if (response?.code == 0) {
                        // Setting value directly rather than posting requires this callback to run
                        // on the main thread.
                        addBlackResult.value = userId
                    }
                }

                override fun onError(e: Exception?) {
                    Logz.tag(TAG).i(e?.message)
                    "失败".showToast()
                    loadingLiveData().postValue(false)
                }
            })
    }

    /**
     * Fetches guild members, optionally filtered by name and performanceId; with isShowLoading
     * false, the success path neither shows nor hides loading.
     */
    fun getGuildMemberListV2(
        guildId: String,
        memberGroupId: String?,
        name: String = "",
        performanceId: String = "",
        isShowGroupInfo: Boolean = true,
        isShowLoading: Boolean = true
    ) {
        if (isShowLoading) {
            loadingLiveData().postValue(true)
        }
        ZyNetGuildMemberServiceClient().getGuildMemberListV2(
            // a group id of "-1" is sent as no group
            RequestGetGuildMemberListV2(guildId, if (memberGroupId == "-1") null else memberGroupId, isShowGroupInfo, name, performanceId),
            object : MethodCallback<ITResponse<ResponseGetGuildMemberListV2>> {
                override fun onSuccess(response: ITResponse<ResponseGetGuildMemberListV2>?) {
                    // Checks the same flag as the start of the call, so a silent refresh leaves
                    // another call's loading state untouched.
                    if (isShowLoading) {
                        loadingLiveData().postValue(false)
                    }
                    response?.data?.prompt?.let {
                        PromptUtil.getInstance().showLegacyPrompt(it)
                    }
                    if (response?.code == 0) {
                        guildMemberListLiveData.value = response.data
                    }
                }

                override fun onError(e: Exception?) {
                    // Clears loading whether or not isShowLoading was set, unlike onSuccess.
                    loadingLiveData().postValue(false)
                    Logz.tag(TAG).i(e?.message)
                }
            })
    }

    /**
     * Removes the user from the guild and publishes the user id on code 0.
     */
    fun removeGuildMember(guildId: String, userId: String) {
        loadingLiveData().postValue(true)
        ZyNetGuildMemberServiceClient().delGuildMember(
            RequestDelGuildMember(guildId, userId),
            object : MethodCallback<ITResponse<ResponseDelGuildMember>> {
                override fun onSuccess(response: ITResponse<ResponseDelGuildMember>?) {
                    loadingLiveData().postValue(false)
                    response?.data?.prompt?.let {
                        PromptUtil.getInstance().showLegacyPrompt(it)
                    }
                    if (response?.code == 0) {
                        removeGuildResult.value = userId
                    }
                }

                override fun onError(e: Exception?) {
                    loadingLiveData().postValue(false)
                    Logz.tag(TAG).i(e?.message)
                    "移除失败".showToast()
                }
            })
    }

    /**
     * Adds and removes several users in the given groups in one request; the lists are passed
     * unchanged.
     */
    fun setGuildMemberGroup(
        guildId: String,
        memberGroupId: List<String>,
        addUserIdList: List<String>,
        removeUserIdList: List<String>
    ) {
        loadingLiveData().postValue(true)
        ZyNetGuildMemberServiceClient().setGuildMemberGroup(
            RequestSetGuildMemberGroup(
                guildId,
                memberGroupId,
                addUserIdList,
                removeUserIdList
            ), object : MethodCallback<ITResponse<ResponseSetGuildMemberGroup>> {
                override fun onSuccess(response: ITResponse<ResponseSetGuildMemberGroup>?) {
                    loadingLiveData().postValue(false)
                    // The code check sits inside the data block, so a code-0 response with null
                    // data publishes nothing.
                    response?.data?.let {
                        if (it.prompt != null) {
                            PromptUtil.getInstance().showLegacyPrompt(it.prompt)
                        }
                        if (response.code == 0) {
                            // Posted instead of set, so this line does not depend on which thread
                            // the callback runs on.
                            updateMemberGroupLiveData.postValue(true)
                        }
                    }
                }

                override fun onError(e: Exception?) {
                    loadingLiveData().postValue(false)
                    Logz.tag(TAG).i(e?.message)
                }
            })
    }

    /**
     * Sends only the ids of the added and removed groups, but keeps the full objects so the local
     * list can be patched with them.
     */
    fun updateUserMemberGroup(
        guildId: String,
        userId:String,
        addGroupIdList: List<MemberGroupObject>,
        removeGroupIdList: List<MemberGroupObject>,
        groupList: List<MemberGroupObject>?,
    ) {
        loadingLiveData().postValue(true)
        ZyNetGuildMemberServiceClient().setGuildUserMemberGroup(
            RequestSetUserGuildMemberGroup(
                guildId,
                userId,
                addGroupIdList.map { it.id },
                removeGroupIdList.map { it.id }
            ),
            object : MethodCallback<ITResponse<ResponseSetGuildMemberGroup>> {
                override fun onSuccess(response: ITResponse<ResponseSetGuildMemberGroup>?) {
                    loadingLiveData().postValue(false)
                    response?.data?.prompt?.let {
                        PromptUtil.getInstance().showLegacyPrompt(it)
                    }
                    // The local group list is patched only from the request lists and never from
                    // the response, and like the other calls this runs only when response.code
                    // is 0; a null groupList means no result is published.
                    val newGroupList = groupList?.toMutableList()
                    // Adding happens before removing, so a group in both lists ends up absent.
                    // Example: groupList [A, B], add [C], remove [A] gives [A, B, C] and then [B,
                    // C]. removeAll matches by MemberGroupObject equality and drops every copy,
                    // while addAll can add a group already present a second time.
                    if (response?.code == 0) newGroupList?.run {
                        if(addGroupIdList.isNotEmpty()) this.addAll(addGroupIdList)
                        if(removeGroupIdList.isNotEmpty()) this.removeAll(removeGroupIdList)
                        updateGroupListResult.value = MemberGroupUpdateBean(userId, this)
                    }
                }

                // Unlike setGuildMemberGroup's error path, this one also shows a toast, and it
                // hides loading after logging.
                override fun onError(e: Exception?) {
                    Logz.tag(TAG).i(e?.message)
                    "修改失败".showToast()
                    loadingLiveData().postValue(false)
                }
            })
    }
}
