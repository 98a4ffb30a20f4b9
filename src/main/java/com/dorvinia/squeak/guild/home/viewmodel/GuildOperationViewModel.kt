package com.dorvinia.squeak.guild.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.zentezo.quasafen.lthrift.service.ITResponse
import com.zentezo.quasafen.lthrift.service.MethodCallback
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.event.EmptyEvent2
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.viewmodel.BaseViewModel
import com.dorvinia.squeak.guild.event.GuildTipsEvent
import com.dorvinia.squeak.guild.event.GuildUnReadEvent
import com.dorvinia.squeak.guild.home.bean.guild.ChannelUnReadInfo
import com.dorvinia.squeak.guild.home.bean.guild.GuildUnReadInfo
import fm.zhiya.guild.protocol.request.RequestGuildMessageMarkRead
import fm.zhiya.guild.protocol.request.RequestModifyChannelCategory
import fm.zhiya.guild.protocol.response.ResponseGuildMessageMarkRead
import fm.zhiya.guild.protocol.response.ResponseModifyChannelCategory
import fm.zhiya.guild.protocol.service.ZyNetChannelServiceClient
import fm.zhiya.guild.protocol.service.ZyNetGuildServiceClient

class GuildOperationViewModel : BaseViewModel() {
    /**
     * Posted from network callbacks with postValue, so observers receive it on the main thread.
     */
    var modifyCategoryResult = MutableLiveData<GateGoryChangeData>()

    /**
     * Leaving channelId at its default of "" marks the whole guild as read rather than one
     * channel.
     */
    fun markAsRead(guildId: String, channelId: String = "") {
        ZyNetGuildServiceClient().guildMessageMarkReadV2(RequestGuildMessageMarkRead(guildId, channelId), MarkReadCallback(channelId, guildId))
    }

    /** Marks one channel of the guild read (the channel long-press menu). */
    fun markChannelRead(guildId: String, channelId: String) = markAsRead(guildId, channelId)

    /** Closes the guild's tip: the tip is posted again with no content, which the channel list's head hides. */
    fun closeTips(guildId: String, tipsId: String, tipsType: Int) {
        GuildTipsEvent.post(guildId, tipsType, tipsId, "", 0)
    }

    fun modifyChannelCategory(guildId: String, categoryId: String, categoryName: String) {
        ZyNetChannelServiceClient().modifyChannelCategory(RequestModifyChannelCategory(guildId, categoryId, categoryName), object : MethodCallback<ITResponse<ResponseModifyChannelCategory>> {
            override fun onSuccess(response: ITResponse<ResponseModifyChannelCategory>?) {
                response?.let {
                    it.data?.prompt?.run {
                        PromptUtil.getInstance().showLegacyPrompt(this)
                    }
                }
                // A null response is reported as result code -1, the same code onError uses, so
                // observers cannot tell the two failures apart.
                modifyCategoryResult.postValue(GateGoryChangeData(guildId, categoryId, categoryName, response?.code
                        ?: -1))
            }

            override fun onError(e: Exception) {
                Logz.tag("ChannelManageViewModelTAG").i(e.message)
                modifyCategoryResult.postValue(GateGoryChangeData(guildId, categoryId, categoryName, -1))
            }
        })
    }

    class GateGoryChangeData(var guildId: String, var categoryId: String, var categoryName: String, var resultCode: Int)

    private class MarkReadCallback(private val channelId: String, private val guildId: String) : MethodCallback<ITResponse<ResponseGuildMessageMarkRead>> {
        override fun onSuccess(response: ITResponse<ResponseGuildMessageMarkRead>?) {
            // Unread state is only updated on code 0, but the prompt below is shown for any
            // non-null response, including failures.
            if (response?.code == 0) {
                val channelUnReadInfos = ArrayList<ChannelUnReadInfo>()
                // An empty channelId means the whole guild was marked read, so no per-channel
                // entry is sent and the list stays empty.
                if (channelId != "") {
                    val channelUnReadInfo = ChannelUnReadInfo()
                    channelUnReadInfo.setChannelId(channelId)
                    channelUnReadInfo.setUnreadCount(0)
                    channelUnReadInfos.add(channelUnReadInfo)
                }
                val unReadInfo = GuildUnReadInfo()
                unReadInfo.setGuildId(guildId)
                // allClear is true only when the response reports a guild unread count of exactly
                // 0; a missing data or count gives false here, while the unread count below falls
                // back to 0.
                unReadInfo.setAllClear(response.data?.guildUnreadCount == 0)
                unReadInfo.setChannelUnReadInfoList(channelUnReadInfos)
                unReadInfo.setUnreadMsgCount(response.data?.guildUnreadCount ?: 0)
                unReadInfo.setMentionUnreadCount(response.data?.guildMentionUnreadCount ?: 0)
                GuildUnReadEvent.post(unReadInfo)

                EmptyEvent2.post()
            }
            if (response != null) {
                response.data?.prompt?.run {
                    PromptUtil.getInstance().showLegacyPrompt(this)
                }
            }
        }

        /**
         * A failed mark-read call is only logged; no unread event or prompt is posted.
         */
        override fun onError(e: Exception) {
            Logz.e(e.message)
        }

    }
}
