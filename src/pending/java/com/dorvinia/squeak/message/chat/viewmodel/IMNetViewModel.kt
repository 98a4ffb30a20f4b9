package com.dorvinia.squeak.message.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.im5.sdk.IM5Client
import com.zentezo.im5.sdk.base.IM5Observer
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import fm.zhiya.guild.protocol.request.RequestGetChannelInfo
import fm.zhiya.guild.protocol.request.RequestGetChannelMemberListV2
import fm.zhiya.guild.protocol.response.ResponseBatchParseSpecialUrl
import fm.zhiya.guild.protocol.response.ResponseGetChannelInfo
import fm.zhiya.guild.protocol.response.ResponseGetChannelMemberListV2
import fm.zhiya.guild.protocol.service.ZyNetChannelServiceClient

/**
 * The network side of a chat page: entering a text channel (its info and members) or a private chat (the
 * conversation entered and its unread count), and the parse results of links in messages. Requests still running
 * are kept in requestFutures and cancelled when the page goes.
 */
class IMNetViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "IMNetViewModel_TAG:"
    }

    val requestFutures = mutableListOf<Future>()

    /** The text channel's info, when it arrives (null: the channel could not be had). */
    val channelInfoLiveData = MutableLiveData<ResponseGetChannelInfo?>()

    /** The text channel's members, when they arrive. */
    val channelMembersLiveData = MutableLiveData<ResponseGetChannelMemberListV2?>()

    /** The parse results of message links. */
    val innerLinkLiveData = MutableLiveData<ResponseBatchParseSpecialUrl?>()

    private val unreadCount = MutableLiveData<Int>()
    private val enterFlag = MutableLiveData<Boolean>()
    private val enterFail = MutableLiveData<String>()
    private val toast = MutableLiveData<String>()

    fun unreadCountLiveData(): MutableLiveData<Int> = unreadCount

    fun enterFlagLiveData(): MutableLiveData<Boolean> = enterFlag

    fun enterFailLiveData(): MutableLiveData<String> = enterFail

    fun toastLiveData(): MutableLiveData<String> = toast

    fun requestChannelInfo(guildId: String, channelId: String) {
        requestFutures.add(
            ZyNetChannelServiceClient().getChannelInfo(RequestGetChannelInfo(guildId, channelId),
                object : MethodCallback<ITResponse<ResponseGetChannelInfo>> {
                    override fun onSuccess(response: ITResponse<ResponseGetChannelInfo>?) {
                        response?.data?.prompt?.let { PromptUtil.getInstance().showLegacyPrompt(it) }
                        channelInfoLiveData.postValue(if (response?.code == 0) response.data else null)
                    }

                    override fun onError(e: Exception?) {
                        Logz.tag(TAG).e(e?.message)
                        channelInfoLiveData.postValue(null)
                    }
                })
        )
    }

    fun requestChannelMembers(guildId: String, channelId: String) {
        requestFutures.add(
            ZyNetChannelServiceClient().getChannelMemberListV2(RequestGetChannelMemberListV2(guildId, channelId, ""),
                object : MethodCallback<ITResponse<ResponseGetChannelMemberListV2>> {
                    override fun onSuccess(response: ITResponse<ResponseGetChannelMemberListV2>?) {
                        channelMembersLiveData.postValue(if (response?.code == 0) response.data else null)
                    }

                    override fun onError(e: Exception?) {
                        Logz.tag(TAG).e(e?.message)
                        channelMembersLiveData.postValue(null)
                    }
                })
        )
    }

    /**
     * Enters the private conversation with the first participant (the target): marks it entered, then reads its
     * unread count; a failure to read it fails the enter.
     */
    fun requestPrivateEnter(appKey: String, participants: ArrayList<String>) {
        val targetId = participants.firstOrNull() ?: return
        Logz.tag(TAG).i("requestPrivateEnter appKey=$appKey targetId=$targetId")
        IM5Client.getInstance().enterConversation(IM5ConversationType.PRIVATE, targetId)
        enterFlag.postValue(true)
        IM5Client.getInstance().getUnreadCount(arrayOf(targetId), object : IM5Observer<Int> {
            override fun onEvent(count: Int?) {
                unreadCount.postValue(count ?: 0)
            }

            override fun onError(errType: Int, errCode: Int, errMsg: String?) {
                Logz.tag(TAG).e("getUnreadCount errType=$errType errCode=$errCode errMsg=$errMsg")
                enterFail.postValue(errMsg ?: "")
            }
        })
    }

    /** The answer of a link parse: the server's prompt is shown, the results go to innerLinkLiveData. */
    fun handleParseInnerLinkResponse(response: ITResponse<ResponseBatchParseSpecialUrl>?, isSingleRequest: Boolean) {
        if (response?.code != 0) {
            Logz.tag(TAG).e("batchParseSpecialUrl fail code=${response?.code} single=$isSingleRequest")
            return
        }
        innerLinkLiveData.postValue(response?.data)
    }

    override fun onCleared() {
        super.onCleared()
        requestFutures.forEach { it.cancel() }
        requestFutures.clear()
    }
}
