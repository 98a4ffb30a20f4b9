package com.dorvinia.squeak.boot

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.AppManager
import com.dorvinia.squeak.NetworkManager
import com.dorvinia.squeak.R
import com.dorvinia.squeak.common.base.event.EmptyEvent2
import com.dorvinia.squeak.common.base.event.GuildEvent
import com.dorvinia.squeak.common.base.event.MessageEvent
import com.dorvinia.squeak.common.base.event.SubjectEvent
import com.dorvinia.squeak.common.base.event2.ChannelInfo
import com.dorvinia.squeak.common.base.event2.MessageEvent as ChannelStatusEvent
import com.dorvinia.squeak.common.base.event2.StatusEvent
import com.dorvinia.squeak.common.base.event2.TargetUserRequest
import com.dorvinia.squeak.common.base.event2.ToggleEvent
import com.dorvinia.squeak.common.base.event.guild.GuildAlertEvent
import com.dorvinia.squeak.common.base.event.guild.GuildTypeEvent
import com.dorvinia.squeak.common.base.event.index.IndexEvent
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.SystemUtils
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast
import com.dorvinia.squeak.guild.event.ChannelSelectEvent
import com.dorvinia.squeak.guild.event.GuildIdEvent
import com.dorvinia.squeak.guild.event.GuildIdEvent as GuildIdEvent2
import com.dorvinia.squeak.guild.event.GuildModeEvent
import com.dorvinia.squeak.guild.event.GuildNewsEvent
import com.dorvinia.squeak.guild.event.GuildTipsEvent
import com.dorvinia.squeak.guild.event.GuildTopUsersEvent
import com.dorvinia.squeak.guild.event.GuildUnReadEvent
import com.dorvinia.squeak.guild.event.GuildUserEvent
import com.dorvinia.squeak.guild.home.bean.guild.GuildNewsContentInfo
import com.dorvinia.squeak.guild.home.bean.guild.GuildUnReadInfo
import com.dorvinia.squeak.guild.home.manager.BadgeManager
import com.dorvinia.squeak.guild.tracking.GuildUnReadCalculator
import com.dorvinia.squeak.message.model.target.ChatTargetInfo
import com.dorvinia.squeak.message.model.target.DeleteMessageEvent
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf
import fm.zhiya.guild.protocol.bean.VoiceChannelTopUser
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 通知处理器，用于处理服务端推送的通知消息
 */
object CommonNoticePushHandler {
    const val LOG_TAG = "CommonNoticePushHandler"

    fun handleUnblockAccount(extendData: String) {
        // This handler only logs the push. The enter and exit trace ids are paired per method and
        // must stay matched.
        BlockTracer2.enter(192)
        Logz.tag(LOG_TAG).i("handleUnblockAccount $extendData")
        BlockTracer2.exit(192)
    }

    fun handleAccountFrozen(extendData: String) {
        BlockTracer2.enter(188)

        Logz.tag(LOG_TAG).i("handleGuildTipsInfo $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val userId = jsonObject.optString("userId")

            // optString gives an empty string when userId is missing, so the branch runs only when
            // the pushed id matches the current uid as a string.
            if (userId == SystemUtils.getCurrentUid().toString()) { //冻结的用户是自己

                //若在前台，弹出提示
                if (AppManager.getInstance().isActivated()) {
                    showToast(getString(R.string.account_frozened))
                }
                //退出语音
                ServiceLocator.ChannelModule.service.releaseLive()

                //退出 APP 处理
                NetworkManager.logout(true)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(188)
    }

    fun handleGuildTipsInfo(extendData: String) {
        BlockTracer2.enter(171)

        Logz.tag(LOG_TAG).i("handleGuildTipsInfo $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")
            val tipsState = jsonObject.optInt("tipsState")
            val tipsContent = jsonObject.optString("tipsContent")
            val tipsType = jsonObject.optInt("tipsType")
            val tipsId = jsonObject.optString("tipsId")
            GuildTipsEvent.post(guildId, tipsState, tipsId, tipsContent, tipsType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(171)
    }

    fun handleTextChannelUnMute(extendData: String) {
        BlockTracer2.enter(203)
        Logz.tag(LOG_TAG).i("handleTextChannelUnMute $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val channelId = jsonObject.optString("channelId")
            // Unmute sends a null toast and false, while mute sends the pushed toast text and
            // true, so subscribers can tell the two apart by the flag.
            StatusEvent.post(channelId, null, false)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(203)
    }

    fun handleTextChannelMute(extendData: String) {
        BlockTracer2.enter(198)
        Logz.tag(LOG_TAG).i("handleTextChannelMute $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            // A missing toast key reads as an empty string, not null.
            val toast = jsonObject.optString("toast")
            val channelId = jsonObject.optString("channelId")
            StatusEvent.post(channelId, toast, true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(198)
    }

    fun handleUserJoinGuild(extendData: String) {
        BlockTracer2.enter(211)

        Logz.tag(LOG_TAG).i("handleUserJoinGuild $extendData")
        try {
            // The push data is not parsed here; any join triggers a full reload of the joined
            // guild list from the server.
            ServiceLocator.GuildModule.service.getJoinedGuildListFromServer()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(211)
    }

    fun handleRefreshGuildChannel(extendData: String) {
        BlockTracer2.enter(217)

        Logz.tag(LOG_TAG).i("handleRefreshGuildChannel $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")
            GuildIdEvent.post(guildId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(217)
    }

    /**
     * 用户在线状态更新
     * @param extendData
     */
    fun handleUserOnlineStatusChange(extendData: String) {
        BlockTracer2.enter(214)
        Logz.tag(LOG_TAG).i("handleUserJoinGuild $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val userId = jsonObject.optString("userId")
            val onlineStatus = jsonObject.optInt("onlineStatus")
            // Only a status change for the current user is forwarded. Pushes about other users are
            // logged and dropped. A missing onlineStatus reads as 0.
            if (userId == SystemUtils.getCurrentUid().toString()) {
                IndexEvent.post(onlineStatus)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(214)
    }

    fun handleForumChannelNewsCount(extendData: String) {
        BlockTracer2.enter(204)

        Logz.tag(LOG_TAG).i("handleForumChannelNewsCount $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val newsContentInfoListStr = jsonObject.optString("guildNewsContentInfoList")
            // The TypeToken keeps the generic element type at runtime, so Gson builds
            // GuildNewsContentInfo objects instead of plain maps.
            val listType = object : TypeToken<ArrayList<GuildNewsContentInfo?>?>() {}.type
            val guildNewsContentInfoList: List<GuildNewsContentInfo>? =
                Gson().fromJson<List<GuildNewsContentInfo>>(
                    newsContentInfoListStr,
                    listType
                )
            // A missing or empty list field makes Gson return null, and then no news event is
            // posted. Otherwise one event is posted per entry, in list order.
            guildNewsContentInfoList?.let {
                for (guildNewsContentInfo in it) {
                    GuildNewsEvent.post(guildNewsContentInfo)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(204)
    }

    fun handleUserQuitGuild(extendData: String) {
        BlockTracer2.enter(208)

        Logz.tag(LOG_TAG).i("handleUserQuitGuild $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")
            // Quitting posts type 0 for the guild. Removal and blacklist post 1 and 2 from their
            // own handlers.
            GuildTypeEvent.post(guildId, 0)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(208)
    }

    fun handleUserUnReadMsgCountChangeV2(extendData: String) {
        BlockTracer2.enter(206)

        Logz.tag(LOG_TAG).i("handleUserUnReadMsgCountChangeV2 $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val unReadInfoListStr = jsonObject.optString("guildUnReadInfoList")

            val listType = object : TypeToken<ArrayList<GuildUnReadInfo?>?>() {}.type
            val guildUnReadInfoList: List<GuildUnReadInfo>? =
                Gson().fromJson<List<GuildUnReadInfo>>(unReadInfoListStr, listType)
            guildUnReadInfoList?.let {
                for (guildUnReadInfo in it) {
                    // The calculator is updated before each event is posted, so a subscriber that
                    // reads counts from it on this event already sees this guild's new numbers.
                    GuildUnReadCalculator.instance.updateUnReadCounts(guildUnReadInfo)
                    GuildUnReadEvent.post(guildUnReadInfo)
                }
            }
            // The badge and the empty event run once after the whole list, even when the list is
            // missing or empty, so listeners refresh once per push and not once per guild.
            BadgeManager.setBadgeNum(0x1f4, false)
            EmptyEvent2.post()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(206)
    }


    fun handleUserUnReadMsgCountChange(extendData: String) {
        BlockTracer2.enter(90)

        Logz.tag(LOG_TAG).i("handleUserUnReadMsgCountChange $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val unReadInfoListStr = jsonObject.optString("guildUnReadInfoList")

            val listType = object : TypeToken<ArrayList<GuildUnReadInfo?>?>() {}.type
            val guildUnReadInfoList: List<GuildUnReadInfo>? =
                Gson().fromJson<List<GuildUnReadInfo>>(unReadInfoListStr, listType)
            guildUnReadInfoList?.let {
                for (guildUnReadInfo in it) {
                    GuildUnReadEvent.post(guildUnReadInfo)
                }
            }
            BadgeManager.setBadgeNum(0x1f4, false)
            EmptyEvent2.post()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(90)
    }

    // 全员禁言
    fun handleAudioChannelAllMute(extendData: String) {
        // All-mute and all-speak pushes are only logged. No event is posted for them.
        BlockTracer2.enter(183)
        Logz.tag(LOG_TAG).i("handleAudioChannelAllMute $extendData")
        BlockTracer2.exit(183)
    }

    // 全员解除禁言
    fun handleAudioChannelAllSpeak(extendData: String) {
        BlockTracer2.enter(185)
        Logz.tag(LOG_TAG).i("handleAudioChannelAllSpeak $extendData")
        BlockTracer2.exit(185)
    }

    fun handleVoiceChannelOnlineNumberChange(extendData: String) {
        BlockTracer2.enter(82)

        Logz.tag(LOG_TAG).i("handleVoiceChannelOnlineNumberChange $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")

            // 解析user列表
            val topNUsersStr = jsonObject.optString("topNUsers")
            val listType = object : TypeToken<ArrayList<VoiceChannelTopUser?>?>() {}.type
            val tempTopUsers: MutableList<VoiceChannelTopUser>? =
                Gson().fromJson(topNUsersStr, listType)
            // Top users are posted only when the list parses to non-null, so a push without
            // topNUsers sends nothing, even though guildId was read.
            tempTopUsers?.let {
                GuildTopUsersEvent.post(guildId, it)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(82)
    }

    fun handleTransferGuild(extendData: String) {
        BlockTracer2.enter(65)
        Logz.tag(LOG_TAG).i("handleTransferGuild $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")
            val targetUserId = jsonObject.optString("targetUserId")
            // Both events go out only when the current user is the transfer target. For any other
            // user the push is logged only.
            if (targetUserId == SystemUtils.getCurrentUid().toString()) {
                GuildUserEvent.post(guildId, targetUserId)
                EventBus.getDefault().post(SubjectEvent("GUILD", guildId))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(65)
    }

    fun handleDeleteGuild(extendData: String) {
        BlockTracer2.enter(60)
        Logz.tag(LOG_TAG).i("handleDeleteGuild $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")

            GuildModeEvent.post(guildId)
            // Deleting a guild posts both a mode event and a guild event, so subscribers of either
            // one can react.
            GuildEvent.post(guildId, 6, true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(60)
    }

    fun handleRemoveGuildMember(extendData: String) {
        BlockTracer2.enter(72)
        Logz.tag(LOG_TAG).i("handleRemoveGuildMember $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val type = jsonObject.optInt("type")
            val guildId = jsonObject.optString("guildId")
            // Only type 2 posts the guild type event. Other types, and a missing type (which
            // optInt reads as 0), do nothing beyond logging.
            if (type == 2) {
                GuildTypeEvent.post(guildId, 1)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(72)
    }

    fun handleGuildCoverChange(extendData: String) {
        BlockTracer2.enter(147)

        Logz.tag(LOG_TAG).i("handleGuildCoverChange $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")
            // Cover, logo and name changes share GuildModeEvent and differ only by the second
            // argument: 2 here, 1 for the logo and 3 for the name.
            GuildModeEvent.post(guildId, 2)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(147)
    }

    fun handleGuildLogoChange(extendData: String) {
        BlockTracer2.enter(139)
        Logz.tag(LOG_TAG).i("handleGuildLogoChange $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")
            GuildModeEvent.post(guildId, 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(139)
    }

    fun handleGuildNameChange(extendData: String) {
        BlockTracer2.enter(133)
        Logz.tag(LOG_TAG).i("handleGuildNameChange $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")
            GuildModeEvent.post(guildId, 3)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(133)
    }

    fun handleGuildCategoryNameChange(extendData: String) {
        BlockTracer2.enter(159)
        Logz.tag(LOG_TAG).i("handleGuildCategoryNameChange $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")
            // Category and channel name changes both refresh through GuildIdEvent for the whole
            // guild.
            GuildIdEvent.post(guildId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(159)
    }

    fun handleGuildChannelNameChange(extendData: String) {
        BlockTracer2.enter(162)
        Logz.tag(LOG_TAG).i("handleGuildChannelNameChange $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")
            GuildIdEvent.post(guildId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(162)
    }

    fun handleGuildMemberNameChange(extendData: String) {
        BlockTracer2.enter(165)
        Logz.tag(LOG_TAG).i("handleGuildMemberNameChange $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            // The payload is only parsed; nothing is posted for member name changes.
            //暂时没有响应之后的修改成员昵称
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(165)
    }

    fun handleGuildMemberGroupChange(extendData: String) {
        BlockTracer2.enter(154)
        Logz.tag(LOG_TAG).i("handleGuildMemberGroupChange $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")
            // Group changes are sent as a MessageEvent keyed by guild.
            MessageEvent.post(guildId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(154)
    }

    fun handleBlackListGuildMember(extendData: String) {
        BlockTracer2.enter(77)
        Logz.tag(LOG_TAG).i("handleBlackListGuildMember $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val type = jsonObject.optInt("type")
            val guildId = jsonObject.optString("guildId")
            // As in the remove-member handler, only type 2 posts an event. Missing or other types
            // are ignored.
            if (type == 2) {
                GuildTypeEvent.post(guildId, 2)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(77)
    }

    // 讨论组声音模式更新
    fun handleChangeGuildChannelMode(extendData: String) {
        BlockTracer2.enter(70)
        Logz.tag(LOG_TAG).i("handleChangeGuildChannelMode $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")
            val channelId = jsonObject.optString("channelId")
            // The mode is read from the "type" key. A missing key gives 0.
            val mode = jsonObject.optInt("type")

            //频道回调
            ChannelSelectEvent.post(guildId, channelId, mode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(70)
    }

    /**
     * 频道屏蔽
     * @param extendData
     */
    fun handleChannelBan(extendData: String) {
        BlockTracer2.enter(87)
        Logz.tag(LOG_TAG).i("handleChannelBan $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")
            val channelId = jsonObject.optString("channelId")
            // Ban posts status 5 and unban posts status 1 on the same event type.
            ChannelStatusEvent.post(guildId, channelId, 5)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(87)
    }

    /**
     * 频道解除屏蔽
     * @param extendData
     */
    fun handleChannelUnBan(extendData: String) {
        BlockTracer2.enter(179)
        Logz.tag(LOG_TAG).i("handleChannelUnBan $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")
            val channelId = jsonObject.optString("channelId")
            ChannelStatusEvent.post(guildId, channelId, 1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(179)
    }

    /**
     * 频道删除
     * @param extendData
     */
    fun handleDeleteGuildChannel(extendData: String) {
        BlockTracer2.enter(69)
        Logz.tag(LOG_TAG).i("handleDeleteGuildChannel $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val guildId = jsonObject.optString("guildId")
            val channelId = jsonObject.optString("channelId")
            val alertMsg = jsonObject.optString("alertMsg")

            //刷新频道列表
            GuildIdEvent.post(guildId)

            //异常退出频道，主要处理当前进入频道被删除情况
            GuildAlertEvent.post(guildId, channelId, alertMsg)

            //需要刷新module列表的区块进行回调
            GuildIdEvent2.post(guildId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(69)
    }

    fun handlePermissionChange(extendData: String) {
        BlockTracer2.enter(6)
        Logz.tag(LOG_TAG).i("handlePermissionChange $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val subjectType = jsonObject.optString("subjectType")
            val subjectId = jsonObject.optString("subjectId")
            // GUILD uses subjectId as the guild to refresh, while CHANNEL reads a separate guildId
            // field. The SubjectEvent below is posted for every subject type, including unknown or
            // empty ones.
            if ("GUILD" == subjectType) {
                GuildIdEvent.post(subjectId)
            } else if ("CHANNEL" == subjectType) {
                val guildId = jsonObject.optString("guildId")
                GuildIdEvent.post(guildId)
            }
            EventBus.getDefault().post(SubjectEvent(subjectType, subjectId))
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        BlockTracer2.exit(6)
    }

    /**
     * 删除消息
     * @param extendData
     */
    fun handleDeleteMessage(extendData: String) {
        BlockTracer2.enter(113)
        Logz.tag(LOG_TAG).i("handleDeleteMessage $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val fromId = jsonObject.optString("fromId")
            val targetId = jsonObject.optString("targetId")
            val conversationType = jsonObject.optInt("conversationType")
            val msgId = jsonObject.optString("msgId")
            // A missing string field becomes an empty string and a missing conversationType
            // becomes 0, so the event is always posted with some values.
            EventBus.getDefault().post(DeleteMessageEvent(fromId, targetId, conversationType, msgId))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BlockTracer2.exit(113)
    }

    /**
     * 展示推送的提示
     * @param prompt
     */
    fun handleOpPushNoticeInfo(prompt: ZYBasicModelPtlbuf.prompt) {
        BlockTracer2.enter(106)
        Logz.tag(LOG_TAG).i("handleOpPushNoticeInfo ")
        try {
            // Any exception raised while showing the prompt is caught and printed, so a bad prompt
            // does not reach the push dispatcher.
            PromptUtil.getInstance().showPromptWithAppContext(prompt)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BlockTracer2.exit(106)
    }

    /**
     * 改变好友关系
     * @param extendData
     */
    fun handleOpChangeChatRelation(extendData: String) {
        BlockTracer2.enter(123)
        Logz.tag(LOG_TAG).i("handleOpChangeChatRelation $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val targetUserId = jsonObject.optString("targetUserId")
            val status = jsonObject.optInt("status")
            // A missing status is posted as 0, and a missing targetUserId as an empty string.
            EventBus.getDefault().post(TargetUserRequest(targetUserId, status))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BlockTracer2.exit(123)
    }

    /**
     * 通知未读好友数量
     * @param extendData
     */
    fun handleFriendAddUnreadCount(extendData: String) {
        BlockTracer2.enter(169)
        Logz.tag(LOG_TAG).i("handleFriendAddUnreadCount $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val unreadCount = jsonObject.optInt("unreadCount")
            // A missing unreadCount is posted as 0, which subscribers receive as a zero count.
            EventBus.getDefault().post(ToggleEvent(unreadCount, false))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BlockTracer2.exit(169)
    }

    fun handleUserInfoUpdate(extendData: String) {
        BlockTracer2.enter(167)
        Logz.tag(LOG_TAG).i("handleUserInfoUpdate $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val userId = jsonObject.optString("userId")
            // isNull is true both when the key is absent and when it holds JSON null, so either
            // case becomes a Kotlin null here instead of a string from optString. Receivers can
            // then tell "no new nickname" apart from a real value.
            val nickName: String? = if (!jsonObject.isNull("nickName")) {
                jsonObject.optString("nickName")
            } else {
                null
            }
            // Portrait is read the same way, so a missing or JSON-null portrait stays null rather
            // than becoming a string.
            val portrait: String? = if (!jsonObject.isNull("portrait")) {
                jsonObject.optString("portrait")
            } else {
                null
            }
            val targetInfo = ChatTargetInfo(userId, nickName, portrait)
            // The stored user info is updated before the event is posted, so subscribers that read
            // it back on the event see the new values.
            UserInfoUpdater.updateMineInfo(targetInfo)
            EventBus.getDefault().post(targetInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BlockTracer2.exit(167)
    }

    /**
     * 频道权限检测
     * @param extendData
     */
    fun handleChannelPermissionCheck(extendData: String) {
        BlockTracer2.enter(173)
        Logz.tag(LOG_TAG).i("handlerChannelPermissionCheck $extendData")
        try {
            val jsonObject = JSONObject(extendData)
            val channelId = jsonObject.optString("channelId")
            // Only the channel id is forwarded. A missing key posts ChannelInfo with an empty id.
            EventBus.getDefault().post(ChannelInfo(channelId))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BlockTracer2.exit(173)
    }
}
