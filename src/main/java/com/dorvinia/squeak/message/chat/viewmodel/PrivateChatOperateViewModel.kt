package com.dorvinia.squeak.message.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.im5.sdk.IM5Client
import com.zentezo.im5.sdk.conversation.IM5ConversationType
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.utils.GsonUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.im.im5.bean.ZYConversationExtra
import fm.zhiya.user.protocol.request.RequestAddUserBlacklist
import fm.zhiya.user.protocol.request.RequestDelUserBlacklist
import fm.zhiya.user.protocol.request.RequestGetMessagePersonalConfig
import fm.zhiya.user.protocol.request.RequestMessageDisturbConfigMotify
import fm.zhiya.user.protocol.request.RequestReportUser
import fm.zhiya.user.protocol.response.ResponseAddUserBlacklist
import fm.zhiya.user.protocol.response.ResponseDelUserBlacklist
import fm.zhiya.user.protocol.response.ResponseGetMessagePersonalConfig
import fm.zhiya.user.protocol.response.ResponseMessageDisturbConfigMotify
import fm.zhiya.user.protocol.response.ResponseReportUser
import fm.zhiya.user.protocol.service.ZyNetPersonalCommunicationServiceClient
import fm.zhiya.user.protocol.service.ZyNetUserBlacklistServiceClient
import fm.zhiya.user.protocol.service.ZyNetUserReportServiceClient

/**
 * The "more" actions of a private chat: the target's blacklist and do-not-disturb state (for the more sheet),
 * adding or removing the target from the blacklist, reporting the target, keeping the disturb setting (on the
 * server and in the conversation's extra) and clearing the chat's history.
 */
class PrivateChatOperateViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "PrivateChatOperateViewModel"
    }

    private val personalConfig = MutableLiveData<ResponseGetMessagePersonalConfig>()
    private val disturb = MutableLiveData<Boolean>()
    private val blacklist = MutableLiveData<Boolean>()

    /** The target's blacklist and disturb state, each time the more sheet asks for it. */
    fun personalConfigLiveData(): MutableLiveData<ResponseGetMessagePersonalConfig> = personalConfig

    /** The do-not-disturb setting the user picked, to be kept. */
    fun disturbLiveData(): MutableLiveData<Boolean> = disturb

    /** true after the target was blacklisted, false after it was removed. */
    fun blacklistLiveData(): MutableLiveData<Boolean> = blacklist

    fun loadBlacklistStatus(targetId: String) {
        ZyNetPersonalCommunicationServiceClient().getMessagePersonalConfig(
            RequestGetMessagePersonalConfig(targetId),
            object : MethodCallback<ITResponse<ResponseGetMessagePersonalConfig>> {
                override fun onSuccess(response: ITResponse<ResponseGetMessagePersonalConfig>?) {
                    if (response?.code == 0) {
                        personalConfig.postValue(response.data ?: ResponseGetMessagePersonalConfig())
                    } else {
                        Logz.tag(TAG).e("getMessagePersonalConfig fail code=${response?.code}")
                    }
                }

                override fun onError(e: Exception?) {
                    Logz.tag(TAG).e(e?.message)
                }
            })
    }

    fun addBlacklist(targetId: String) {
        ZyNetUserBlacklistServiceClient().addUserBlacklist(
            RequestAddUserBlacklist(targetId),
            object : MethodCallback<ITResponse<ResponseAddUserBlacklist>> {
                override fun onSuccess(response: ITResponse<ResponseAddUserBlacklist>?) {
                    if (response?.code == 0) {
                        blacklist.postValue(true)
                    }
                }

                override fun onError(e: Exception?) {
                    Logz.tag(TAG).e(e?.message)
                }
            })
    }

    fun removeBlacklist(targetId: String) {
        ZyNetUserBlacklistServiceClient().delUserBlacklist(
            RequestDelUserBlacklist(targetId),
            object : MethodCallback<ITResponse<ResponseDelUserBlacklist>> {
                override fun onSuccess(response: ITResponse<ResponseDelUserBlacklist>?) {
                    if (response?.code == 0) {
                        blacklist.postValue(false)
                    }
                }

                override fun onError(e: Exception?) {
                    Logz.tag(TAG).e(e?.message)
                }
            })
    }

    /** Reports the user; callback gets whether the server took the report. */
    fun reportUser(userId: Long, content: String, callback: (Boolean) -> Unit) {
        ZyNetUserReportServiceClient().reportUser(
            RequestReportUser(userId, content),
            object : MethodCallback<ITResponse<ResponseReportUser>> {
                override fun onSuccess(response: ITResponse<ResponseReportUser>?) {
                    callback(response?.code == 0)
                }

                override fun onError(e: Exception?) {
                    Logz.tag(TAG).e(e?.message)
                    callback(false)
                }
            })
    }

    /** Keeps the app's extra (do-not-disturb) on the private conversation with the target. */
    fun saveConversationExtra(targetId: String, extra: ZYConversationExtra) {
        IM5Client.getInstance().setConvLocalExtra(IM5ConversationType.PRIVATE, targetId, GsonUtil.toJson(extra))
    }

    /** Sends the do-not-disturb setting of the chat with the target to the server. */
    fun saveDisturbStatus(targetId: String, status: Boolean) {
        ZyNetPersonalCommunicationServiceClient().messageDisturbConfigMotify(
            RequestMessageDisturbConfigMotify(targetId, status),
            object : MethodCallback<ITResponse<ResponseMessageDisturbConfigMotify>> {
                override fun onSuccess(response: ITResponse<ResponseMessageDisturbConfigMotify>?) {
                    Logz.tag(TAG).i("messageDisturbConfigMotify code=${response?.code}")
                }

                override fun onError(e: Exception?) {
                    Logz.tag(TAG).e(e?.message)
                }
            })
    }

    /** Clears the messages of the chat with the target (up to now, on this device). */
    fun clearHistory(targetId: String) {
        IM5Client.getInstance().clearMessages(IM5ConversationType.PRIVATE, targetId, System.currentTimeMillis(), false, null)
    }
}
