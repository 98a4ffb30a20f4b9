/*
 * Loads a channel's member list page by page from the guild service and publishes the result
 * through three LiveData streams: the rows, an error flag and a loading state. A call with an
 * empty performanceId loads the first page and resets the set of member-group ids already shown.
 * Later calls pass the performanceId returned with the previous page, so each member-group header
 * row appears only once across all pages. Each page is published as one flat list that mixes group
 * header items with member items. The current user's entry is patched from the locally cached self
 * profile.
 */
package com.dorvinia.squeak.message.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.SelfUserApiProxy as SelfInfoCache
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.message.chat.bean.member.ChatLoadingEnum
import com.dorvinia.squeak.message.chat.bean.member.ChatMemberChannelItem
import com.dorvinia.squeak.message.chat.bean.member.ChatMemberGroupItem
import com.dorvinia.squeak.message.chat.bean.member.ChatMemberResultBean
import fm.zhiya.guild.protocol.request.RequestGetChannelMemberListV2
import fm.zhiya.guild.protocol.response.ResponseGetChannelMemberListV2
import fm.zhiya.guild.protocol.service.ZyNetChannelServiceClient

class ChatMemberViewModel : BaseViewModel() {

    val channelMemberListLiveData = MutableLiveData<ChatMemberResultBean>()
    val errorLiveData = MutableLiveData<Boolean>()
    val loadingState = MutableLiveData<ChatLoadingEnum>()

    /**
     * Ids of member groups whose header row has already been emitted in the current paging
     * session. The set is shared across page loads and cleared on a first-page load or by
     * clearMemberGroupIdList.
     */
    private var memberGroupIdList = arrayListOf<String>()

    fun clearMemberGroupIdList() {
        memberGroupIdList.clear()
    }

    /**
     * performanceId is the paging cursor, and empty means the first page. An empty guildId returns
     * at once without touching any LiveData, so no loading state is set.
     */
    fun getChannelMemberList(guildId: String, channelId: String, performanceId: String = "") {
        if (guildId.isEmpty()) {
            return
        }
        if (performanceId.isEmpty()) {
            memberGroupIdList.clear()
        }
        // LOADING is set before the request starts. Every callback path below later sets
        // COMPLETED: a null payload, a non-zero code, success, or onError.
        loadingState.value = ChatLoadingEnum.LOADING
        val zyNetChannelServiceClient = ZyNetChannelServiceClient()
        zyNetChannelServiceClient.timeout(30)
        zyNetChannelServiceClient.getChannelMemberListV2(RequestGetChannelMemberListV2(guildId, channelId, performanceId),
            object: MethodCallback<ITResponse<ResponseGetChannelMemberListV2>> {
                override fun onSuccess(data: ITResponse<ResponseGetChannelMemberListV2>?) {
                    // A null response or a null payload raises the error flag here. The nested
                    // lets below then skip, so no list is published.
                    if (data?.data == null) {
                        errorLiveData.value = true
                        loadingState.value = ChatLoadingEnum.COMPLETED
                    }
                    data?.let {
                        it.data?.let { responseGetChannelMemberListV2 ->
                            responseGetChannelMemberListV2.prompt?.let { prompt ->
                                PromptUtil.getInstance().showLegacyPrompt(prompt)
                            }
                            // A prompt is shown whenever the response carries one, whatever the
                            // code. Only code 0 produces a list.
                            if (data.code == 0) {
                                //每个成员组标题在分页加载中只添加一次
                                val filterList = mutableListOf<Any>()
                                responseGetChannelMemberListV2.members?.let { members ->
                                    for (member in members) {
                                        // For example, if page 1 holds members of groups A, A and
                                        // B, the rows are [A header, m1, m2, B header, m3]. If
                                        // page 2 begins with more B members, no second B header is
                                        // added, because B is already in memberGroupIdList.
                                        member.memberGroup?.let { memberGrouInfo ->
                                            if (!memberGroupIdList.contains(memberGrouInfo.memberGroupId)) {
                                                filterList.add(ChatMemberGroupItem(memberGrouInfo))
                                                memberGroupIdList.add(memberGrouInfo.memberGroupId)
                                            }
                                        }
                                        // The current uid is converted to a string before it is
                                        // compared, because userId is compared as text.
                                        if (member.userId == UserManager.instance.getCurrentUid().toString()) {
                                            val selfInfo = SelfInfoCache.getSelfInfo()
                                            // Mutates the response's member object before it is
                                            // wrapped. The local portrait always replaces the
                                            // server one, and the local nickname is used only when
                                            // guildNickname is null or empty.
                                            selfInfo?.let {
                                                //当前用户使用本地的头像，没有服务器昵称时使用本地昵称
                                                member.portraitUrl = it.portraitUrl
                                                if (member.guildNickname.isNullOrEmpty()) {
                                                    member.displayNickname = it.nickname
                                                }
                                            }
                                        }
                                        filterList.add(ChatMemberChannelItem(member))
                                    }
                                }
                                // A missing performanceId becomes "" and a missing isLastPage
                                // becomes false, so such a page is reported as not the last.
                                channelMemberListLiveData.value = ChatMemberResultBean(filterList, responseGetChannelMemberListV2.performanceId ?: "", responseGetChannelMemberListV2.isLastPage ?: false)
                            } else {
                                errorLiveData.value = true
                            }
                            loadingState.value = ChatLoadingEnum.COMPLETED
                        }
                    }
                }

                override fun onError(e: Exception?) {
                    e?.printStackTrace()
                    errorLiveData.value = true
                    loadingState.value = ChatLoadingEnum.COMPLETED
                }
        })
    }
}
