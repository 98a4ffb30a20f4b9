/*
 * Loads and changes which member groups are tied to a guild channel, and hands every result to the
 * UI through five LiveData holders that callers read via the getters. Each public method builds a
 * new service client and request. Its asynchronous callback first shows any prompt carried in the
 * response data, then calls postValue, so callbacks may run on any thread. The candidate-group
 * loader and getMemberGroupList both write memberGroupList, while getGuildMemberGroupList and
 * fetchMemberGroupList both write locateMemberGroupList, so whichever response arrives last is
 * what observers see.
 */
package com.dorvinia.squeak.guild.setting.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import fm.zhiya.guild.protocol.bean.MemberGroupObject
import fm.zhiya.guild.protocol.request.RequestAddChannelRelatedGroup
import fm.zhiya.guild.protocol.request.RequestGetChannelCandidateMemberGroups
import fm.zhiya.guild.protocol.request.RequestGetChannelRelatedGroups
import fm.zhiya.guild.protocol.request.RequestGetGuildMemberGroupList
import fm.zhiya.guild.protocol.request.RequestGetMemberGroupList
import fm.zhiya.guild.protocol.request.RequestRemoveChannelRelatedGroup
import fm.zhiya.guild.protocol.response.ResponseAddChannelRelatedGroup
import fm.zhiya.guild.protocol.response.ResponseGetChannelCandidateMemberGroups
import fm.zhiya.guild.protocol.response.ResponseGetChannelRelatedGroups
import fm.zhiya.guild.protocol.response.ResponseGetGuildMemberGroupList
import fm.zhiya.guild.protocol.response.ResponseGetMemberGroupList
import fm.zhiya.guild.protocol.response.ResponseRemoveChannelRelatedGroup
import fm.zhiya.guild.protocol.service.ZyNetChannelServiceClient
import fm.zhiya.guild.protocol.service.ZyNetGuildMemberServiceClient
import fm.zhiya.guild.protocol.service.ZyNetMemberGroupServiceClient

class ChannelAuthorityViewModel : BaseViewModel() {

    companion object {
        /**
         * Log tag for every error callback in this class; failures are only logged at info level.
         */
        const val TAG = "ChannelAuthorityViewModelTAG"
    }

    /**
     * Groups already related to the channel, filled only by getChannelIdentityGroupList.
     */
    private val channelMemberGroupList = MutableLiveData<List<MemberGroupObject>>()
    /**
     * Shared by getChannelCandidateMemberGroups and getMemberGroupList; each posts a fresh
     * ArrayList copy of the server list.
     */
    private val memberGroupList = MutableLiveData<ArrayList<MemberGroupObject>>()
    /**
     * Shared by getGuildMemberGroupList and fetchMemberGroupList, which apply different success
     * checks.
     */
    private val locateMemberGroupList = MutableLiveData<List<MemberGroupObject>>()
    /**
     * Outcome of addChannelRelatedGroup; one value is posted per call, whether the call succeeds
     * or fails.
     */
    private val addChannelResult = MutableLiveData<Boolean>()
    /**
     * Outcome of removeChannelRelatedGroups, posted the same way as addChannelResult.
     */
    private val removeGroupResult = MutableLiveData<Boolean>()

    fun getRemoveGroupResult(): MutableLiveData<Boolean> = removeGroupResult

    fun getAddChannelResult(): MutableLiveData<Boolean> = addChannelResult

    fun getMemberGroupList(): MutableLiveData<ArrayList<MemberGroupObject>> = memberGroupList

    fun getLocateMemberGroupList(): MutableLiveData<List<MemberGroupObject>> = locateMemberGroupList

    fun getChannelMemberGroupList(): MutableLiveData<List<MemberGroupObject>> = channelMemberGroupList

    fun addChannelRelatedGroup(guildId: String, channelId: String, memberGroupId: String) {
        ZyNetChannelServiceClient().addChannelRelatedGroup(RequestAddChannelRelatedGroup(guildId, channelId, memberGroupId),
          object : MethodCallback<ITResponse<ResponseAddChannelRelatedGroup>> {
              override fun onSuccess(response: ITResponse<ResponseAddChannelRelatedGroup>?) {
                  val data = response?.data
                  // The prompt is shown even when the code is nonzero, so a server error message
                  // still reaches the user.
                  data?.prompt?.let {
                      PromptUtil.getInstance().showLegacyPrompt(it)
                  }
                  // True only for a non-null response with code 0; for example, code 5 or a null
                  // response posts false.
                  addChannelResult.postValue(response != null && response.code == 0)
              }

              override fun onError(e: Exception) {
                  Logz.tag(TAG).i(e.message)
                  // Posting false here means observers always get an answer, so a pending UI state
                  // can be cleared.
                  addChannelResult.postValue(false)
              }
          })
    }

    fun getChannelCandidateMemberGroups(guildId: String, channelId: String) {
        ZyNetChannelServiceClient().getChannelCandidateMemberGroups(RequestGetChannelCandidateMemberGroups(guildId, channelId),
          object : MethodCallback<ITResponse<ResponseGetChannelCandidateMemberGroups>> {
              override fun onSuccess(response: ITResponse<ResponseGetChannelCandidateMemberGroups>?) {
                  val data = response?.data
                  data?.prompt?.let {
                      PromptUtil.getInstance().showLegacyPrompt(it)
                  }
                  // Unlike the other loaders, this one also requires non-null data; if data is
                  // null, nothing is posted and the old list stays.
                  if (response != null && data != null && response.code == 0) {
                      val groups = arrayListOf<MemberGroupObject>()
                      // A null memberGroups list leaves groups empty, so an empty list is posted
                      // rather than nothing.
                      data.memberGroups?.forEach {
                          groups.add(it)
                      }
                      memberGroupList.postValue(groups)
                  }
              }

              // Failure posts nothing, so memberGroupList keeps whatever either loader posted
              // last.
              override fun onError(e: Exception?) {
                  Logz.tag(TAG).i(e?.message)
              }
          })
    }

    fun getChannelIdentityGroupList(guildId: String, channelId: String) {
        ZyNetChannelServiceClient().getChannelRelatedGroups(RequestGetChannelRelatedGroups(guildId, channelId),
          object : MethodCallback<ITResponse<ResponseGetChannelRelatedGroups>> {
              override fun onSuccess(response: ITResponse<ResponseGetChannelRelatedGroups>?) {
                  val data = response?.data
                  data?.prompt?.let {
                      PromptUtil.getInstance().showLegacyPrompt(it)
                  }
                  // Only the code is checked here, not data, before the list is read.
                  if (response != null && response.code == 0) {
                      // Posts the response's list reference directly, without the ArrayList copy
                      // used by the other loaders.
                      channelMemberGroupList.postValue(response.data.memberGroups)
                  }
              }

              override fun onError(e: Exception) {
                  Logz.tag(TAG).i(e.message)
              }
          })
    }

    fun getGuildMemberGroupList(guildId: String, userId: String) {
        ZyNetGuildMemberServiceClient().getGuildMemberGroupList(RequestGetGuildMemberGroupList(guildId, userId),
          object : MethodCallback<ITResponse<ResponseGetGuildMemberGroupList>> {
              override fun onSuccess(response: ITResponse<ResponseGetGuildMemberGroupList>?) {
                  val data = response?.data
                  // No code check: any non-null data is used, whatever the response code is.
                  data?.let {
                      it.prompt?.let { memberPrompt ->
                          PromptUtil.getInstance().showLegacyPrompt(memberPrompt)
                      }
                      val groups = it.userMemberGroupList
                      // A null userMemberGroupList posts nothing, so locateMemberGroupList keeps
                      // its previous value.
                      groups?.let { member ->
                          locateMemberGroupList.postValue(member)
                      }
                  }
              }

              override fun onError(e: Exception) {
                  Logz.tag(TAG).i(e.message)
              }
          })
    }

    fun getMemberGroupList(guildId: String) {
        ZyNetMemberGroupServiceClient().getMemberGroupList(RequestGetMemberGroupList(guildId),
          object : MethodCallback<ITResponse<ResponseGetMemberGroupList>> {
              override fun onSuccess(response: ITResponse<ResponseGetMemberGroupList>?) {
                  val data = response?.data
                  data?.prompt?.let {
                      PromptUtil.getInstance().showLegacyPrompt(it)
                  }
                  if (response != null && response.code == 0) {
                      val groups = arrayListOf<MemberGroupObject>()
                      // A null memberGroupList gives an empty ArrayList, which is then posted.
                      response.data.memberGroupList?.forEach {
                          groups.add(it)
                      }
                      memberGroupList.postValue(groups)
                  }
              }

              override fun onError(e: Exception?) {
                  Logz.tag(TAG).i(e?.message)
              }
          })
    }

    /**
     * All member groups of the guild, for the member-group filter dialog: posted to
     * locateMemberGroupList on code 0.
     */
    fun fetchMemberGroupList(guildId: String) {
        ZyNetMemberGroupServiceClient().getMemberGroupList(RequestGetMemberGroupList(guildId),
          object : MethodCallback<ITResponse<ResponseGetMemberGroupList>> {
              override fun onSuccess(response: ITResponse<ResponseGetMemberGroupList>?) {
                  response?.data?.prompt?.let {
                      PromptUtil.getInstance().showLegacyPrompt(it)
                  }
                  if (response != null && response.code == 0) {
                      // Null falls back to an empty list, so observers on code 0 always get a
                      // non-null value.
                      locateMemberGroupList.postValue(response.data.memberGroupList ?: listOf())
                  }
              }

              override fun onError(e: Exception?) {
                  Logz.tag(TAG).i(e?.message)
              }
          })
    }

    /**
     * All ids go in one request, so a single result covers the whole batch.
     */
    fun removeChannelRelatedGroups(guildId: String, channelId: String, memberGroupIds: ArrayList<String>) {
        ZyNetChannelServiceClient().removeChannelRelatedGroups(RequestRemoveChannelRelatedGroup(guildId, channelId, memberGroupIds),
          object : MethodCallback<ITResponse<ResponseRemoveChannelRelatedGroup>> {
              override fun onSuccess(response: ITResponse<ResponseRemoveChannelRelatedGroup>?) {
                  val data = response?.data
                  data?.prompt?.let {
                      PromptUtil.getInstance().showLegacyPrompt(it)
                  }
                  // Same rule as the add call: true only for a non-null response with code 0.
                  removeGroupResult.postValue(response != null && response.code == 0)
              }

              override fun onError(e: Exception?) {
                  Logz.tag(TAG).i(e?.message)
                  // Failure posts false, matching the add call.
                  removeGroupResult.postValue(false)
              }
          })
    }

}
