/*
 * Turns each server push, given as an operation code and an optional protobuf payload, into an
 * app-side reaction. dispatch takes a short power lock and then hands the raw bytes to one private
 * handler chosen by the code. Most handlers return at once on a null buffer, parse one protobuf
 * type and check its result code where the message has one. They then post the parsed object or a
 * wrapping event on the default EventBus, show a toast or prompt, or call another helper. Protobuf
 * parse failures are caught inside each handler, so a malformed payload is dropped with at most a
 * log line or stack trace.
 */
package com.dorvinia.squeak.boot

import com.appsflyer.AppsFlyerLib
import com.google.protobuf.InvalidProtocolBufferException
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils
import com.dorvinia.lizhifm.sdk.platformtools.LockUtils
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.R
import com.dorvinia.squeak.base.badge.RiskVerifyHelper
import com.dorvinia.squeak.common.base.event.LiveCommentsEvent
import com.dorvinia.squeak.common.base.event.PushSendRCTextResultEvent
import com.dorvinia.squeak.common.base.event.SeatChangeEvent
import com.dorvinia.squeak.common.base.event.SeatInvitationEvent
import com.dorvinia.squeak.common.base.event.UserChangeEvent
import com.dorvinia.squeak.common.base.manager.im.ChatBubbleManager
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.TestAccountUtils
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.toast
import com.dorvinia.squeak.AppManager
import com.dorvinia.squeak.NetworkManager
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYPushBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf
import com.dorvinia.zhiya.protocol.ZYUserGrowingBusinessPtlbuf
import org.greenrobot.eventbus.EventBus

/**
 * Stateless singleton: it holds no fields besides the tag, so handlers share nothing between
 * pushes, and every private handler below is meant to be reached through dispatch.
 */
object PushHandler {
    /**
     * Log tag used by the handlers' log lines; the seat-change handler logs its exceptions under
     * its own literal tag instead.
     */
    const val TAG = "OpPushHandler"

    /**
     * opType是推送的操作码，按其分发到对应的处理方法
     */
    fun dispatch(opType: Int, buffer: ByteArray?) {
        //短时间持有电源锁，保持系统唤醒
        LockUtils.acquirePowerLock(2000)
        // Each case forwards the buffer unchanged and leaves null checks and parsing to the
        // handler; a code not listed here is ignored, after the power lock has already been
        // requested.
        when (opType) {
            // Code 7 is the only path in this object that can end the login session, through
            // handleGoodBye.
            7     -> {
                handleGoodBye(buffer)
            }
            // Code 20543 carries a second-level pushType that selects a CommonNoticePushHandler
            // method.
            20543 -> {
                handlePushCommonNotice(buffer)
            }
            // Code 21283 ignores the buffer entirely and only writes a test-account log line.
            21283 -> {
                TestAccountUtils.showTestLog("debug:有新粉丝喜欢你拉")
            }
            21506 -> {
                handleRisk(buffer)
            }
            21507 -> {
                handleLocalCustomize(buffer)
            }
            // Code 21509 also ignores the buffer and reports the fixed event name "af_re_engage"
            // to AppsFlyer with no event values.
            21509 -> {
                Logz.tag(TAG).d("NotifyReceiver push OP_PUSH_APPS_FLYER_EVENT")
                AppsFlyerLib.getInstance().logEvent(ApplicationContext.getContext(), "af_re_engage", null)
            }
            21778 -> {
                handleEnjoyedMsg(buffer)
            }
            21792 -> {
                handleDoubleRelationFriend(buffer)
            }
            // Code 22082 is the only case whose handling is deferred rather than done during
            // dispatch.
            22082 -> {
                handleDelayedSendRCText(buffer)
            }
            22284 -> {
                handlePartySettings(buffer)
            }
            22329 -> {
                handleInvitationAttend(buffer)
            }
            22331 -> {
                handleUserWearItemList(buffer)
            }
            22405 -> {
                handleModifyTopic(buffer)
            }
            22406 -> {
                handleKickOutUser(buffer)
            }
            // Codes 22426, 22428, 22430 and 22431 feed the live room: user changes, seat changes,
            // a notice prompt and comments, in that order.
            22426 -> {
                handleLiveUserChange(buffer)
            }
            22428 -> {
                handleLiveSeatChange(buffer)
            }
            22430 -> {
                handleLiveNotice(buffer)
            }
            22431 -> {
                handleLiveComments(buffer)
            }
            22530 -> {
                handleBonus(buffer)
            }
        }
    }

    /**
     * Holds the raw bytes until the delayed run, so parsing happens when mMainHandler runs the
     * task, not when the push arrives; a malformed payload is only noticed 1500 ms later.
     */
    private class SendRCTextTask(private val bs: ByteArray?) : Runnable {
        override fun run() {
            // A null payload schedules a task that does nothing.
            if (bs == null) return
            try {
                val result = ZYIMBusinessPtlbuf.PushSendRCTextResult.parseFrom(bs)
                // Only a result that carries an rcode field is posted; one without it is dropped
                // without a log line.
                if (result != null && result.hasRcode()) {
                    EventBus.getDefault().post(PushSendRCTextResultEvent(result))
                }
            } catch (e: InvalidProtocolBufferException) {
                e.printStackTrace()
            }
        }

    }

    //延迟处理发送结果推送
    private fun handleDelayedSendRCText(bs: ByteArray?) {
        // Each push schedules its own task and nothing cancels a queued one. Example: pushes
        // arriving at t=0 and t=200 ms give two PushSendRCTextResultEvent posts, at about 1500 and
        // 1700 ms.
        ApplicationUtils.mMainHandler.postDelayed(SendRCTextTask(bs), 1500L)
    }

    //收到GoodBye推送
    private fun handleGoodBye(buffer: ByteArray?) {
        if (buffer != null) {
            try {
                val goodbye = ZYCommonBusinessPtlbuf.PushGoodBye.parseFrom(buffer)
                // A goodbye without an rcode field does nothing.
                if (goodbye != null && goodbye.hasRcode()) {
                    // rcode 1 and 4 only log, 2 and 3 force a logout, and any other value is
                    // ignored.
                    when (goodbye.rcode) {
                        1 -> {
                            Logz.tag(TAG).i("push goodbye,reason=system maintenance or upgrades")
                        }
                        2 -> {
                            /**
                             * 被迫登出
                             */
                            Logz.tag(TAG).i("Push GoodBye, reason=login in other phone")
                            val appManager = AppManager.getInstance()
                            // The toast is shown only while the app is activated, but the live
                            // release and logout below run either way.
                            if (appManager.isActivated) {
                                getResString(R.string.account_login_in_other).toast()
                            }
                            // The live session is released before NetworkManager.logout(true); the
                            // frozen-account branch uses the same order.
                            ServiceLocator.channelModuleService.releaseLive()
                            NetworkManager.logout(true)
                        }
                        3 -> {
                            Logz.tag(TAG).i("Push GoodBye, reson=your account has been frozen")
                            val appManager = AppManager.getInstance()
                            if (appManager.isActivated) {
                                getResString(R.string.account_frozened).toast()
                            }
                            ServiceLocator.channelModuleService.releaseLive()
                            NetworkManager.logout(true)
                        }
                        4 -> {
                            Logz.tag(TAG).i("Push GoodBye, reson=Noop exception")
                        }
                        else -> {
                        }
                    }

                }
            } catch (ignored: Exception) {

            }
        }
    }

    /**
     * 有人心动的消息推送
     */
    private fun handleEnjoyedMsg(bs: ByteArray?) {
        if (bs != null) {
            try {
                val msg = ZYSoundpairBusinessPtlbuf.PushEnjoyedMsg.parseFrom(bs)
                // Posted only for rcode 0 with a non-null enjoyMeUser. Subscribers receive the raw
                // PushEnjoyedMsg class, so they must subscribe to that protobuf type.
                if (msg != null && msg.rcode == 0 && msg.enjoyMeUser != null) {
                    EventBus.getDefault().post(msg)
                }
            } catch (e: Exception) {
                Logz.tag(TAG).w("handleEnjoyedMsg e : $e")
            }
        }

    }

    /**
     * 双心动关系建立成功
     */
    private fun handleDoubleRelationFriend(bs: ByteArray?) {
        if (bs != null) {
            try {
                val friend = ZYSoundpairBusinessPtlbuf.PushDoubleRelationFriend.parseFrom(bs)
                // The PushDoubleRelationFriend message itself is the event, posted only on rcode
                // 0.
                if (friend != null && friend.rcode == 0) {
                    EventBus.getDefault().post(friend)
                }
            } catch (e: Exception) {
                Logz.tag(TAG).w("handleDoubleRelationFriend e : $e")
            }
        }

    }

    /**
     * 进入房间消息推送
     */
    private fun handleEntryRoom(bs: ByteArray?) {
        if (bs != null) {
            try {
                val enterPartyPushMsg = ZYPartyBusinessPtlbuf.PushEnterPartyMsg.parseFrom(bs)
                // There is no rcode check here; any message that parses is unpacked.
                if (enterPartyPushMsg != null) {
                    val msgList = enterPartyPushMsg.enterPartyPushMsgList
                    if (msgList != null) {
                        Logz.tag(TAG).i("handleEntryRoom")
                        // Each list entry is posted as its own event in list order; an empty list
                        // logs the line above and posts nothing.
                        for (i in msgList.indices) {
                            EventBus.getDefault().post(msgList[i])
                        }
                    }
                }
            } catch (e: Exception) {
                Logz.tag(TAG).w("handleEntryRoom e: $e")
            }
        }

    }

    /**
     * 本地应用内推送
     */
    private fun handleLocalCustomize(bs: ByteArray?) {
        Logz.tag(TAG).d("本地应用内推送")
        if (bs != null) {
            try {
                val localCustomize = ZYPushBusinessPtlbuf.PushLocalCustomize.parseFrom(bs)
                // Requires rcode 0 and a pushContent that TextUtils.isNullOrEmpty rejects neither
                // as null nor as empty; the whole PushLocalCustomize is the event.
                if (localCustomize != null && localCustomize.rcode == 0 && !TextUtils.isNullOrEmpty(localCustomize.pushContent)) {
                    EventBus.getDefault().post(localCustomize)
                }
            } catch (e: Exception) {
                Logz.tag(TAG).d("handleLocalCustomize e : $e")
            }
        }

    }

    /**
     * 踢人
     */
    private fun handleKickOutUser(bs: ByteArray?) {
        Logz.tag(TAG).d("handleKickOutUser 推送把用户踢出房间的结构体")
        if (bs != null) {
            try {
                val moidfyTopic = ZYPartyBusinessPtlbuf.PushMoidfyTopicMsg.parseFrom(bs)
                // Posts the same PushMoidfyTopicMsg class that handleModifyTopic posts, with the
                // same filter, so a subscriber to that type receives messages from both op codes.
                if (moidfyTopic != null && moidfyTopic.rcode == 0 && !TextUtils.isNullOrEmpty(moidfyTopic.latestTopic)) {
                    EventBus.getDefault().post(moidfyTopic)
                }
            } catch (e: Exception) {
                Logz.tag(TAG).d("handleKickOutUser e : $e")
            }
        }

    }

    /**
     * 推送服务端应用内通用推送，按pushType分发
     */
    private fun handlePushCommonNotice(bs: ByteArray?) {
        Logz.tag(TAG).d("handlePushCommonNoticeInfo 推送服务端应用内通用的推送")
        if (bs != null) {
            try {
                val commonNoticeInfo = ZYCommonBusinessPtlbuf.PushCommonNoticeInfo.parseFrom(bs)
                // A non-zero rcode drops the notice before pushType is read.
                if (commonNoticeInfo != null && commonNoticeInfo.rcode == 0) {
                    Logz.tag(TAG).i("handlePushCommonNoticeInfo pushType = ${commonNoticeInfo.pushType}, extendData = ${commonNoticeInfo.extendData}")
                    // Each listed pushType calls exactly one CommonNoticePushHandler method with
                    // extendData, except type 11. Types 10 and 32 to 37, and any value not listed,
                    // are ignored. Example: pushType 28 calls handleAccountFrozen(extendData).
                    when (commonNoticeInfo.pushType) {
                        1  -> {
                            CommonNoticePushHandler.handlePermissionChange(commonNoticeInfo.extendData)
                        }
                        2  -> {
                            CommonNoticePushHandler.handleDeleteGuild(commonNoticeInfo.extendData)
                        }
                        3  -> {
                            CommonNoticePushHandler.handleTransferGuild(commonNoticeInfo.extendData)
                        }
                        4  -> {
                            CommonNoticePushHandler.handleDeleteGuildChannel(commonNoticeInfo.extendData)
                        }
                        5  -> {
                            CommonNoticePushHandler.handleChangeGuildChannelMode(commonNoticeInfo.extendData)
                        }
                        6  -> {
                            CommonNoticePushHandler.handleRemoveGuildMember(commonNoticeInfo.extendData)
                        }
                        7  -> {
                            CommonNoticePushHandler.handleBlackListGuildMember(commonNoticeInfo.extendData)
                        }
                        8  -> {
                            CommonNoticePushHandler.handleVoiceChannelOnlineNumberChange(commonNoticeInfo.extendData)
                        }
                        9  -> {
                            CommonNoticePushHandler.handleChannelBan(commonNoticeInfo.extendData)
                        }
                        11 -> {
                            // Type 11 is the only case that passes the prompt field instead of
                            // extendData.
                            CommonNoticePushHandler.handleOpPushNoticeInfo(commonNoticeInfo.prompt)
                        }
                        12 -> {
                            CommonNoticePushHandler.handleDeleteMessage(commonNoticeInfo.extendData)
                        }
                        13 -> {
                            CommonNoticePushHandler.handleOpChangeChatRelation(commonNoticeInfo.extendData)
                        }
                        14 -> {
                            CommonNoticePushHandler.handleGuildNameChange(commonNoticeInfo.extendData)
                        }
                        15 -> {
                            CommonNoticePushHandler.handleGuildLogoChange(commonNoticeInfo.extendData)
                        }
                        16 -> {
                            CommonNoticePushHandler.handleGuildCoverChange(commonNoticeInfo.extendData)
                        }
                        17 -> {
                            CommonNoticePushHandler.handleGuildMemberGroupChange(commonNoticeInfo.extendData)
                        }
                        18 -> {
                            CommonNoticePushHandler.handleGuildCategoryNameChange(commonNoticeInfo.extendData)
                        }
                        19 -> {
                            CommonNoticePushHandler.handleGuildChannelNameChange(commonNoticeInfo.extendData)
                        }
                        20 -> {
                            CommonNoticePushHandler.handleGuildMemberNameChange(commonNoticeInfo.extendData)
                        }
                        21 -> {
                            CommonNoticePushHandler.handleUserInfoUpdate(commonNoticeInfo.extendData)
                        }
                        22 -> {
                            CommonNoticePushHandler.handleFriendAddUnreadCount(commonNoticeInfo.extendData)
                        }
                        23 -> {
                            CommonNoticePushHandler.handleGuildTipsInfo(commonNoticeInfo.extendData)
                        }
                        24 -> {
                            CommonNoticePushHandler.handleChannelPermissionCheck(commonNoticeInfo.extendData)
                        }
                        25 -> {
                            CommonNoticePushHandler.handleChannelUnBan(commonNoticeInfo.extendData)
                        }
                        26 -> {
                            CommonNoticePushHandler.handleAudioChannelAllMute(commonNoticeInfo.extendData)
                        }
                        27 -> {
                            CommonNoticePushHandler.handleAudioChannelAllSpeak(commonNoticeInfo.extendData)
                        }
                        28 -> {
                            CommonNoticePushHandler.handleAccountFrozen(commonNoticeInfo.extendData)
                        }
                        29 -> {
                            CommonNoticePushHandler.handleUnblockAccount(commonNoticeInfo.extendData)
                        }
                        30 -> {
                            CommonNoticePushHandler.handleTextChannelMute(commonNoticeInfo.extendData)
                        }
                        31 -> {
                            CommonNoticePushHandler.handleTextChannelUnMute(commonNoticeInfo.extendData)
                        }
                        38 -> {
                            CommonNoticePushHandler.handleForumChannelNewsCount(commonNoticeInfo.extendData)
                        }
                        39 -> {
                            CommonNoticePushHandler.handleUserUnReadMsgCountChangeV2(commonNoticeInfo.extendData)
                        }
                        40 -> {
                            CommonNoticePushHandler.handleUserQuitGuild(commonNoticeInfo.extendData)
                        }
                        41 -> {
                            CommonNoticePushHandler.handleUserJoinGuild(commonNoticeInfo.extendData)
                        }
                        42 -> {
                            CommonNoticePushHandler.handleUserOnlineStatusChange(commonNoticeInfo.extendData)
                        }
                        43 -> {
                            CommonNoticePushHandler.handleRefreshGuildChannel(commonNoticeInfo.extendData)
                        }
                        else                                     -> {
                        }
                    }
                }
            } catch (e: Exception) {
                Logz.tag(TAG).d("handlePushCommonNoticeInfo e : $e")
            }
        }

    }

    /**
     * 修改名字
     */
    private fun handleModifyTopic(bs: ByteArray?) {
        Logz.tag(TAG).d("handleModifyTopicMsg 修改名字")
        if (bs != null) {
            try {
                val moidfyTopic = ZYPartyBusinessPtlbuf.PushMoidfyTopicMsg.parseFrom(bs)
                // Posted only for rcode 0 and a non-empty latestTopic; subscribers get the
                // protobuf message itself.
                if (moidfyTopic != null && moidfyTopic.rcode == 0 && !TextUtils.isNullOrEmpty(moidfyTopic.latestTopic)) {
                    EventBus.getDefault().post(moidfyTopic)
                }
            } catch (e: Exception) {
                Logz.tag(TAG).d("handleModifyTopicMsg e : $e")
            }
        }

    }


    /**
     * 送积分
     */
    private fun handleBonus(bs: ByteArray?) {
        if (bs != null) {
            try {
                val pushBonusInfo = ZYUserGrowingBusinessPtlbuf.PushBonusInfo.parseFrom(bs)
                // Needs rcode 0 and a present bonusInfo. The event is the outer PushBonusInfo, not
                // the inner bonusInfo.
                if (pushBonusInfo != null && pushBonusInfo.rcode == 0) {
                    val bonusInfo = pushBonusInfo.bonusInfo
                    if (bonusInfo != null) {
                        Logz.tag(TAG).d("分享拉新获得奖励推送 %d %d %s ", bonusInfo.type, bonusInfo.amount, bonusInfo.content)
                        EventBus.getDefault().post(pushBonusInfo)
                        // Only bonus type 3 also refreshes the chat bubble scene, and only after
                        // the event has been posted. Example: type 3 with amount 50 posts
                        // PushBonusInfo, then calls refreshCurrentScene.
                        if (bonusInfo.type == 3) {
                            ChatBubbleManager.getInstance().refreshCurrentScene()
                        }
                    }
                }
            } catch (e: Exception) {
                Logz.tag(TAG).w("handleBonus e : $e")
            }
        }

    }

    /**
     * 语音聊天室房间配置更改推送
     */
    private fun handlePartySettings(bs: ByteArray?) {
        if (bs != null) {
            try {
                val partySettingPush = ZYPartyBusinessPtlbuf.PushPartySetting.parseFrom(bs)
                // No rcode check here; only the inner roomSetting is posted, so subscribers see
                // the settings type and not PushPartySetting.
                if (partySettingPush != null) {
                    val roomSetting = partySettingPush.roomSetting
                    if (roomSetting != null) {
                        Logz.tag(TAG).d("配置信息：" + roomSetting.enableAutoAcceptUpperSeat)
                        EventBus.getDefault().post(roomSetting)
                    }
                }
            } catch (e: Exception) {
                Logz.tag(TAG).w("handlePartySettings e : $e")
            }
        }

    }

    /**
     * 风控
     */
    private fun handleRisk(bs: ByteArray?) {
        Logz.tag(TAG).d("风控")
        if (bs != null) {
            try {
                // Parsing and hand-off happen in one expression with no rcode or null filter, so
                // RiskVerifyHelper receives every message that parses. Anything it throws is
                // caught and logged together with parse failures.
                RiskVerifyHelper.handleRiskVerify(ZYPushBusinessPtlbuf.PushRiskCommonVerifyInfo.parseFrom(bs))
            } catch (e: Exception) {
                Logz.tag(TAG).d("handleRisk e : $e")
            }
        }
    }

    private fun handleLiveComments(bs: ByteArray?) {
        Logz.tag(TAG).i("handleLiveComments")
        if (bs != null) {
            try {
                val liveComments = ZYPartyBusinessPtlbuf.PushLiveComments.parseFrom(bs)
                if (liveComments != null) {
                    Logz.tag(TAG).i("handleLiveComments - info is $liveComments")
                    // No rcode check: the comment list is passed to LiveCommentsEvent.post as
                    // parsed, even when it is empty.
                    val comments = liveComments.getCommentsList()
                    LiveCommentsEvent.post(comments)
                }
            } catch (e: Exception) {
                Logz.tag(TAG).w("handleLiveNotice e : $e")
            }
        }

    }

    private fun handleLiveNotice(bs: ByteArray?) {
        Logz.tag(TAG).i("handleLiveNotice")
        if (bs != null) {
            try {
                val liveNoticeInfo = ZYPartyBusinessPtlbuf.PushLiveNoticeInfo.parseFrom(bs)
                if (liveNoticeInfo != null) {
                    Logz.tag(TAG).i("handleLiveNotice - info is $liveNoticeInfo")
                    // The prompt is shown only when rcode is 0 and the prompt field is set;
                    // otherwise the message is only logged.
                    if (liveNoticeInfo.rcode == 0) {
                        Logz.tag(TAG).i("handleLiveNotice - rCode is 0")
                        if (liveNoticeInfo.hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(liveNoticeInfo.prompt)
                        }
                    }
                }
            } catch (e: Exception) {
                Logz.tag(TAG).w("handleLiveNotice e : $e")
            }
        }

    }


    private fun handleLiveSeatChange(bs: ByteArray?) {
        Logz.tag(TAG).i("handleLiveSeatChange")
        if (bs != null) {
            try {
                val liveSeatChangeInfo = ZYPartyBusinessPtlbuf.PushLiveSeatChangeInfo.parseFrom(bs)
                if (liveSeatChangeInfo != null) {
                    Logz.tag(TAG).i("handleLiveSeatChange - info is $liveSeatChangeInfo")
                    if (liveSeatChangeInfo.rcode == 0) {
                        Logz.tag(TAG).i("handleLiveSeatChange - rCode is 0")
                        // One SeatChangeEvent carries the per-seat changes, the host seat and the
                        // full seat list together.
                        EventBus.getDefault().post(SeatChangeEvent(liveSeatChangeInfo.seatChangeInfosList, liveSeatChangeInfo.hostSeat, liveSeatChangeInfo.seatsList))
                    }
                }
            } catch (e: Exception) {
                // Failures here are logged under the literal tag "RoomNotifyReceiver" rather than
                // TAG.
                Logz.tag("RoomNotifyReceiver").w(e)
            }
        }

    }

    private fun handleLiveUserChange(bs: ByteArray?) {
        Logz.tag(TAG).i("handleLiveUserChange")
        if (bs != null) {
            try {
                val liveUserChangeInfo = ZYPartyBusinessPtlbuf.PushLiveUserChangeInfo.parseFrom(bs)
                if (liveUserChangeInfo != null) {
                    Logz.tag(TAG).i("handleLiveUserChange - info is $liveUserChangeInfo")
                    if (liveUserChangeInfo.rcode == 0) {
                        Logz.tag(TAG).i("handleLiveUserChange - rCode is 0")
                        // UserChangeEvent pairs the list of user changes with the total count from
                        // the same push.
                        EventBus.getDefault().post(UserChangeEvent(liveUserChangeInfo.userChangeInfosList, liveUserChangeInfo.total))
                    }
                }
            } catch (e: Exception) {
                Logz.tag(TAG).w("handleLiveUserChange e : $e")
            }
        }

    }


    private fun handleInvitationAttend(bs: ByteArray?) {
        if (bs != null) {
            try {
                Logz.tag(TAG).i("handleInvitationAttend")
                val invitationOfSeat = ZYPartyBusinessPtlbuf.PushInvitationOfSeat.parseFrom(bs)
                // Only rcode 0 produces an event, and the event wraps just the seatInvitation
                // field.
                if (invitationOfSeat != null && invitationOfSeat.rcode == 0) {
                    EventBus.getDefault().post(SeatInvitationEvent((invitationOfSeat.seatInvitation)))
                }
            } catch (e: Exception) {
                Logz.tag(TAG).w("handleInvitationAttend e: $e")
            }
        }

    }

    /**
     * 用户佩戴物品列表推送
     */
    private fun handleUserWearItemList(bs: ByteArray?) {
        // Only InvalidProtocolBufferException is caught here.
        if (bs == null) return
        try {
            // No rcode check: any message that parses is posted whole as PushUserWearItemList.
            val userWearItemList = ZYPartyBusinessPtlbuf.PushUserWearItemList.parseFrom(bs)
            if (userWearItemList != null) {
                EventBus.getDefault().post(userWearItemList)
            }
        } catch (e: InvalidProtocolBufferException) {
            e.printStackTrace()
        }

    }
}
