package com.dorvinia.squeak.message.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import com.zentezo.im5.sdk.IM5Client
import com.zentezo.im5.sdk.base.IM5Observer
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.quasafen.lthrift.service.Future
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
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

    private val innerLinkManager = InnerLinkManager()

    fun getInnerLinkManager(): InnerLinkManager? = innerLinkManager

    private val unreadCount = MutableLiveData<Int>()
    private val enterFlag = MutableLiveData<Boolean>()
    private val enterFail = MutableLiveData<String>()
    private val toast = MutableLiveData<String>()

    fun unreadCountLiveData(): MutableLiveData<Int> = unreadCount

    fun enterFlagLiveData(): MutableLiveData<Boolean> = enterFlag

    fun enterFailLiveData(): MutableLiveData<String> = enterFail

    fun toastLiveData(): MutableLiveData<String> = toast

    private val targetInfo = MutableLiveData<ZYUserBusinessPtlbuf.ResponseUserInfo.Builder?>()

    /** 1: a refused private enter shows the page's denied layout with its empty state; 0: the loading view shows it. */
    private var permissionDeniedMode = 1

    /** The private chat's target user, when the user module answers (null: it could not be had). */
    fun targetInfoLiveData(): MutableLiveData<ZYUserBusinessPtlbuf.ResponseUserInfo.Builder?> = targetInfo

    fun getPermissionDeniedMode(): Int = permissionDeniedMode

    /** The private enter's state machine reached its end: the page may show the conversation. */
    fun onEnterComplete() {
        Logz.tag(TAG).i("onEnterComplete")
    }

    /** Reads the private conversation's unread count again; the page reloads its history once it is in. */
    fun requestChatData(targetId: String) {
        IM5Client.getInstance().getUnreadCount(arrayOf(targetId), object : IM5Observer<Int> {
            override fun onEvent(count: Int?) {
                unreadCount.postValue(count ?: 0)
            }

            override fun onError(errType: Int, errCode: Int, errMsg: String?) {
                Logz.tag(TAG).e("requestChatData errType=$errType errCode=$errCode errMsg=$errMsg")
                enterFail.postValue(errMsg ?: "")
            }
        })
    }

    /** Asks the user module for the target's info; the answer goes to targetInfoLiveData. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun requestTargetInfo(targetId: String) {
        val request = UserInfoRequest(targetId).invoke()
        request.invokeOnCompletion { error ->
            targetInfo.postValue(if (error == null) request.getCompleted() else null)
        }
    }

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
