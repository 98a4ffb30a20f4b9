/*
 * Requests guild invite data from ZyNetGuildServiceClient and passes each result on through
 * callbacks. Link info and the friend list go to LiveData observers, and the result of sending an
 * invite goes to a lambda the caller supplies. Each call builds a new client and returns at once.
 * Results arrive later in callbacks, so values are sent with postValue, which is safe to call from
 * any thread. A null response, a non-zero code or an error leaves the LiveData unchanged, so
 * observers only ever see data from successful responses.
 */
package com.dorvinia.squeak.guild.home.viewmodel

import androidx.lifecycle.MutableLiveData

import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.home.bean.guild.GuildInviteFriend

import fm.zhiya.guild.protocol.request.RequestGetFriendList
import fm.zhiya.guild.protocol.request.RequestGuildInviteLinkInfo
import fm.zhiya.guild.protocol.request.RequestSendGuildInvite
import fm.zhiya.guild.protocol.response.ResponseGetFriendList
import fm.zhiya.guild.protocol.response.ResponseGuildInviteLinkInfo
import fm.zhiya.guild.protocol.response.ResponseSendGuildInvite
import fm.zhiya.guild.protocol.service.ZyNetGuildServiceClient

import kotlinx.coroutines.Job

class GuildInviteFriendsViewModel : BaseViewModel() {

    /**
     * Only updated when a response arrives with code 0; failed requests are logged and never reach
     * observers.
     */
    val guildInviteLinkInfo = MutableLiveData<ResponseGuildInviteLinkInfo>()

    /**
     * count goes into the request unchanged; errors are only logged under TAG, with no toast.
     */
    fun getGuildInviteLinkInfo(guildId: String, channelId: String?, count: Int) {
        ZyNetGuildServiceClient().getGuildInviteLinkInfo(
            RequestGuildInviteLinkInfo(guildId, channelId, count),
            object : MethodCallback<ITResponse<ResponseGuildInviteLinkInfo>> {
                override fun onSuccess(response: ITResponse<ResponseGuildInviteLinkInfo>?) {
                    if (response != null && response.code == 0) {
                        guildInviteLinkInfo.postValue(response.data)
                    }
                }

                override fun onError(e: Exception?) {
                    Logz.tag(TAG).i(e?.message)
                }
            })
    }

    private var mRequestLikeUsersJob: Job? = null
    val inviteFriendList = MutableLiveData<ArrayList<GuildInviteFriend>>()

    /**
     * onResult runs at most once, and only for codes 0 to 3. A null response, any other code or a
     * network error never calls it, so callers must not wait on it to reset their UI.
     */
    fun requestLiveInviteUser(
        targetUserId: String,
        guildId: String,
        channelId: String?,
        inviteCode: String,
        onResult: (success: Boolean) -> Unit
    ) {
        val invite = RequestSendGuildInvite(guildId, channelId, targetUserId, inviteCode)
        ZyNetGuildServiceClient().sendGuildInvite(
                invite,
                object : MethodCallback<ITResponse<ResponseSendGuildInvite>> {
                    override fun onSuccess(response: ITResponse<ResponseSendGuildInvite>?) {
                        // The prompt is shown before the code is checked, so a server prompt
                        // appears even when the invite fails.
                        response?.data?.prompt?.let {
                            PromptUtil.getInstance().showLegacyPrompt(it)
                        }

                        // 0 is success, 1 to 3 are known failures; other codes are ignored
                        when (response?.code) {
                            0 -> onResult(true)

                            1,
                            2,
                            3 -> onResult(false)
                            else -> {}
                        }
                    }

                    // Unlike the other error handlers, this one also shows a network-error toast,
                    // but it still does not call onResult(false).
                    override fun onError(e: Exception) {
                        Logz.e(e.message)
                        getString(R.string.guild_network_error_tip).showToast()
                    }
                })
    }

    fun requestMyFriendList(guildId: String) {
        ZyNetGuildServiceClient().getFriendList(
            RequestGetFriendList(guildId),
            object : MethodCallback<ITResponse<ResponseGetFriendList>> {
                override fun onSuccess(response: ITResponse<ResponseGetFriendList>?) {
                    if (response != null && response.code == 0) {
                        // A fresh list is posted on every success. If data or friendList is null,
                        // an empty list is posted: code 0 with no friendList gives size 0, which
                        // observers can use to clear their view.
                        val list = ArrayList<GuildInviteFriend>()
                        response.data?.friendList?.forEach {
                            list.add(GuildInviteFriend(it))
                        }
                        inviteFriendList.postValue(list)
                    }
                }

                override fun onError(e: Exception) {
                    Logz.e(e.message)
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        mRequestLikeUsersJob?.cancel()
    }

    companion object {
        /**
         * Used only by the link-info error log; the other handlers call Logz.e without a tag.
         */
        const val TAG = "GuildInviteFriendsViewModelTAG"
    }
}
