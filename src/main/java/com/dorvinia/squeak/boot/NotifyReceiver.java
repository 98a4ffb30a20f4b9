/*
 * Turns server pushes delivered as broadcasts into in-app events. NotifyReceiver copies each
 * broadcast's extras into an explicit start of NotifyService. On API 26 and later that service
 * goes into the foreground first, then handles the intent in onStartCommand and stops itself.
 * Dispatch has two levels: the option type chooses a branch, and for push data a response op
 * chooses which protobuf message to decode from the byte extra. Most ops post the decoded message,
 * or a wrapper event, on the default EventBus; op 20543 instead carries a push type plus JSON text
 * that a per-type handler reads with org.json or Gson before posting guild, channel, message or
 * unread events.
 */
package com.dorvinia.squeak.boot;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.LockUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.AppManager;
import com.dorvinia.squeak.NetworkManager;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.badge.RiskVerifyHelper;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.common.base.event.GuildEvent;
import com.dorvinia.squeak.common.base.event.MessageEvent;
import com.dorvinia.squeak.common.base.event.PushSendRCTextResultEvent;
import com.dorvinia.squeak.common.base.event.SeatChangeEvent;
import com.dorvinia.squeak.common.base.event.SeatInvitationEvent;
import com.dorvinia.squeak.common.base.event.SubjectEvent;
import com.dorvinia.squeak.common.base.event.UnReadCountChangedEvent;
import com.dorvinia.squeak.common.base.event.UserChangeEvent;
import com.dorvinia.squeak.common.base.event2.ChannelInfo;
import com.dorvinia.squeak.common.base.event2.StatusEvent;
import com.dorvinia.squeak.common.base.event2.TargetUserRequest;
import com.dorvinia.squeak.common.base.event2.ToggleEvent;
import com.dorvinia.squeak.common.base.event.guild.GuildAlertEvent;
import com.dorvinia.squeak.common.base.event.guild.GuildTypeEvent;
import com.dorvinia.squeak.common.base.manager.im.ChatBubbleManager;
import com.dorvinia.squeak.common.base.route.ServiceLocator.ChannelServiceHolder;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.common.base.utils.SystemUtils;
import com.dorvinia.squeak.common.base.utils.TestAccountUtils;
import com.dorvinia.squeak.guild.home.bean.guild.GuildNewsContentInfo;
import com.dorvinia.squeak.guild.home.bean.guild.GuildUnReadInfo;
import com.dorvinia.squeak.guild.home.manager.BadgeManager;
import com.dorvinia.squeak.guild.event.ChannelSelectEvent;
import com.dorvinia.squeak.guild.notify.event.GuildChannelDeletedEvent;
import com.dorvinia.squeak.guild.event.GuildIdEvent;
import com.dorvinia.squeak.guild.event.GuildModeEvent;
import com.dorvinia.squeak.guild.event.GuildNewsEvent;
import com.dorvinia.squeak.guild.event.GuildTipsEvent;
import com.dorvinia.squeak.guild.event.GuildTopUsersEvent;
import com.dorvinia.squeak.guild.event.GuildUnReadEvent;
import com.dorvinia.squeak.guild.event.GuildUserEvent;
import com.dorvinia.squeak.guild.tracking.GuildUnReadCalculator;
import com.dorvinia.squeak.message.model.target.ChatTargetInfo;
import com.dorvinia.squeak.message.model.target.DeleteMessageEvent;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPushBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserGrowingBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserGrowingModelPtlbuf;

import fm.zhiya.guild.protocol.bean.VoiceChannelTopUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes nothing itself; its only work is handing the broadcast to NotifyService so that decoding
 * and event posting happen inside the service's onStartCommand.
 */
public class NotifyReceiver extends BroadcastReceiver {

    /**
     * Tag prefix for the op 20543 log lines in processIntent; the room-related ops log under their
     * own literal tags instead.
     */
    private static final String LOG_TAG = "NotifyReceiver_TAG:";
    //接收变量
    public static final String OPTION_TYPE_KEY = "notify_option_type";
    public static final String UIN_KEY = "notify_uin";
    public static final String SKEY_KEY = "notify_skey";
    /**
     * RESP_TYPE_KEY holds the int op that selects the protobuf message, RESP_BUF_KEY its encoded
     * bytes, and SKEY_KEY a string that is only logged; all three are read only when the option
     * type is 2.
     */
    public static final String RESP_TYPE_KEY = "notify_respType";
    public static final String RESP_BUF_KEY = "notify_respBuf";
    public static final String FROM_EVENT_KEY = "notify_from_event";
    /**
     * Read only for option type 4, where its text is logged as the server address and nothing
     * more.
     */
    public static final String MSG_KEY = "notify_msg";

    /**
     * Copies every extra into an explicit intent for NotifyService limited to this package, so
     * processIntent sees the same keys the broadcast carried. A null intent is ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Ln.d("onReceive");
        if (intent != null) {
            try {
                Intent i = new Intent(context, NotifyService.class);
                i.putExtras(intent);
                i.setPackage(ApplicationContext.getPackageName());
                // From API 26 a background start must go through startForegroundService, which
                // obliges the service to call startForeground soon after; NotifyService.onCreate
                // does that on the same API levels, so the two checks must stay in step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.getApplicationContext().startForegroundService(i);
                } else {
                    context.getApplicationContext().startService(i);
                }

            } catch (Exception e) {
                // Any failure to start the service, such as the system refusing the start, is only
                // printed and that push is dropped.
                e.printStackTrace();
            }
        }
    }

    /**
     * Short-lived started service: each start command is handled synchronously on the main thread
     * and the service then stops itself. It keeps no fields besides constants, so nothing carries
     * over from one push to the next.
     */
    public static class NotifyService extends Service {
        /**
         * Not passed to startForeground as it stands; onCreate posts with NOTIFICATION_ID + 1,
         * which is 2.
         */
        public static final int NOTIFICATION_ID = 1;

        /**
         * Returning null means the service can only be started, never bound.
         */
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        /**
         * On API 26 and later the channel is created before startForeground because a notification
         * built for a channel id needs that channel to exist. Calling startForeground here, before
         * any command is processed, meets the startForegroundService obligation from onReceive.
         */
        @Override
        public void onCreate() {
            super.onCreate();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotifyChannel();
                startForeground(NOTIFICATION_ID + 1,
                        new NotificationCompat.Builder(this, "zy_channel_defaultNotify").build());
            }
        }

        /**
         * stopForeground(true) removes the foreground notification when the service is torn down
         * after stopSelf.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            stopForeground(true);
        }

        /**
         * Registers the channel whose id must match the one used in onCreate. Creating a channel
         * with an id that already exists does not add a second one, so repeating this on each
         * onCreate keeps a single channel.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        private void createNotifyChannel() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("zy_channel_defaultNotify",
                        ResUtil.getString(R.string.zy_channel_name_default), NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

        }

        /**
         * Processing finishes before stopSelf, except for op 22082, whose work is posted with a
         * delay and runs after this method returns. START_NOT_STICKY keeps the system from
         * recreating the service with a null intent after it is killed.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Logz.d("NotifyReceiver onStartCommand");
            processIntent(intent);
            stopSelf();
            return START_NOT_STICKY;
        }

        /**
         * Two-level dispatch: OPTION_TYPE_KEY picks the branch, and for type 2 RESP_TYPE_KEY picks
         * the protobuf message to decode from RESP_BUF_KEY. Each parsing op skips itself when the
         * buffer is null. Most of them wrap parsing in a try that logs and drops the push, so one
         * bad payload does not stop the service.
         */
        private void processIntent(Intent intent) {
            if (null == intent) {
                Logz.i("receiveImp receiveIntent == null");
                return;
            }
            // A missing option type reads as 0 and falls to the default branch, which only logs an
            // error.
            int type = intent.getIntExtra(OPTION_TYPE_KEY, 0);
            // _id and _type are read only for the log line below.
            long id = intent.getLongExtra("_id", -1);
            int uploadType = intent.getIntExtra("_type", 0);
            Logz.d("NotifyReceiver type=%s,uploadType=%s,id=%s", type, uploadType, id);
            switch (type) {
                // Type 1 only takes the power lock and logs; no payload is processed.
                case 1:
                    LockUtils.acquirePowerLock(2000L);
                    Logz.d("dealWithLooper");
                    break;
                case 2:
                    LockUtils.acquirePowerLock(2000L);
                    // A missing op reads as 0, which matches no case and ends in the default
                    // branch without effect.
                    int op = intent.getIntExtra(RESP_TYPE_KEY, 0);
                    byte[] buf = intent.getByteArrayExtra(RESP_BUF_KEY);
                    // The skey value is only written to the log line below.
                    final String s = intent.getStringExtra(SKEY_KEY);
                    Ln.d("dealWithNotify op=%s,s=%s,this=%s", op, s, this.toString());
                    switch (op) {
                        case 20543://推送服务端应用内通用的推送
                            Logz.tag(LOG_TAG).d("推送服务端应用内通用的推送");
                            if (buf == null) {
                                break;
                            }
                            // The parsed notice carries a push type and JSON text in extendData,
                            // and most handlers below parse that text with org.json. This catch of
                            // Exception also receives runtime errors the handlers let through,
                            // such as Gson syntax errors from the list handlers, which catch only
                            // JSONException.
                            try {
                                ZYCommonBusinessPtlbuf.PushCommonNoticeInfo pushCommonNoticeInfo =
                                        ZYCommonBusinessPtlbuf.PushCommonNoticeInfo.parseFrom(buf);
                                // Only a zero rcode is acted on; any other rcode drops the notice
                                // after parsing.
                                if (pushCommonNoticeInfo != null && pushCommonNoticeInfo.getRcode() == 0) {
                                    Logz.tag(LOG_TAG).i("pushCommonNoticeInfo pushType = %s, extendData = %s",
                                            pushCommonNoticeInfo.getPushType(), pushCommonNoticeInfo.getExtendData());
                                    // Push types with no case, and types 26, 27 and 29, which only
                                    // log, leave no effect beyond logging.
                                    switch (pushCommonNoticeInfo.getPushType()) {
                                        case 1:
                                            handlePermissionChange(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 2:
                                            handleDeleteGuild(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 3:
                                            handleTransferGuild(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 4:
                                            handleDeleteGuildChannel(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 5:
                                            handleChannelModeChange(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 6:
                                            handleRemoveGuildMember(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 7:
                                            handleBlackListMember(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 13:
                                            handleTargetUserStatus(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 21:
                                            handleUserInfoUpdate(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 8:
                                            handleVoiceChannelOnlineNumberChange(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 9:
                                            handleChannelBan(pushCommonNoticeInfo.getExtendData());
                                            break;

                                        case 39:
                                            handleUnReadMsgCountChange(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 12:
                                            handleDeleteMessage(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 22:
                                            handleUnreadCount(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 14:
                                            handleGuildNameChange(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 15:
                                            handleGuildLogoChange(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 16:
                                            handleGuildCoverChange(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 17:
                                            handleGuildMemberGroupChange(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 18:
                                            handleGuildCategoryNameChange(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 19:
                                            handleGuildChannelNameChange(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 20:
                                            handleGuildMemberNameChange(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 11:
                                            // Type 11 is the one case that reads the prompt field
                                            // instead of extendData.
                                            handlePromptNotice(pushCommonNoticeInfo.getPrompt());
                                            break;
                                        case 23:
                                            handleGuildTips(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 24:
                                            handleChannelPermissionCheck(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 25:
                                            handleChannelUnBan(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 26:
                                            Logz.d("handleAudioChannelAllMute " + pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 27:
                                            Logz.d("handleAudioChannelAllSpeak " + pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 28:
                                            handleCurrentUserFrozen(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 29:
                                            Logz.d("handleUnblockAccount " + pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 30:
                                            handleTextChannelMute(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        case 31:
                                            handleTextChannelUnMute(pushCommonNoticeInfo.getExtendData());
                                            break;

                                        case 38:
                                            handleForumChannelNewsCount(pushCommonNoticeInfo.getExtendData());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } catch (Exception e) {
                                Ln.d(e);
                            }
                            break;
                        case 21507:
                            Logz.d("本地应用内推送");
                            if (buf == null) {
                                break;
                            }
                            try {
                                ZYPushBusinessPtlbuf.PushLocalCustomize pushLocalCustomize =
                                        ZYPushBusinessPtlbuf.PushLocalCustomize.parseFrom(buf);
                                // Op 21507 posts the whole PushLocalCustomize message, but only
                                // when rcode is 0 and its push content is not empty.
                                if (pushLocalCustomize != null && pushLocalCustomize.getRcode() == 0) {
                                    if (!TextUtils.isNullOrEmpty(pushLocalCustomize.getPushContent())) {
                                        EventBus.getDefault().post(pushLocalCustomize);
                                    }
                                }
                            } catch (Exception e) {
                                Ln.d(e);
                            }
                            break;
                        case 22082:
                            if (buf == null) {
                                break;
                            }
                            // Decoding is deferred by 1500 ms on ApplicationUtils.mMainHandler, so
                            // it runs after onStartCommand has already called stopSelf. The
                            // runnable captures buf, which the language requires to stay
                            // effectively final. The event is posted whenever the message carries
                            // any rcode, zero or not.
                            ApplicationUtils.mMainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ZYIMBusinessPtlbuf.PushSendRCTextResult pushSendRCTextResult =
                                                ZYIMBusinessPtlbuf.PushSendRCTextResult.parseFrom(buf);
                                        if (pushSendRCTextResult != null && pushSendRCTextResult.hasRcode()) {
                                            EventBus.getDefault().post(new PushSendRCTextResultEvent(pushSendRCTextResult));
                                        }
                                    } catch (InvalidProtocolBufferException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1500);
                            // This break runs at once; the runnable's parse happens later, so a
                            // parse failure there is printed after the service has already
                            // stopped.
                            break;
                        case 22530:
                            if (buf == null) {
                                break;
                            }
                            try {
                                ZYUserGrowingBusinessPtlbuf.PushBonusInfo pushBonusInfo =
                                        ZYUserGrowingBusinessPtlbuf.PushBonusInfo.parseFrom(buf);
                                // Requires rcode 0 and a bonus info. The BonusInfo itself, not a
                                // wrapper, is posted to EventBus before the type check below.
                                if (pushBonusInfo != null && pushBonusInfo.getRcode() == 0 && pushBonusInfo.getBonusInfo() != null) {
                                    if (pushBonusInfo.getBonusInfo() != null) {
                                        Ln.d("分享拉新获得奖励推送 %d %d %s ", pushBonusInfo.getBonusInfo().getType(),
                                                pushBonusInfo.getBonusInfo().getAmount(), pushBonusInfo.getBonusInfo().getContent());
                                    }
                                    ZYUserGrowingModelPtlbuf.BonusInfo bonusInfo = pushBonusInfo.getBonusInfo();
                                    EventBus.getDefault().post(bonusInfo);
                                    // a type 3 bonus refreshes the current chat bubble scene
                                    if (bonusInfo.getType() == 3) {
                                        ChatBubbleManager.getInstance().refreshCurrentScene();
                                    }
                                }
                            } catch (Exception e) {
                                Ln.d(e);
                            }
                            break;
                        case 22284:
                            if (buf == null) {
                                break;
                            }
                            try {
                                ZYPartyBusinessPtlbuf.PushPartySetting pushPartySetting = ZYPartyBusinessPtlbuf.PushPartySetting.parseFrom(buf);
                                // Posts only the room setting sub-message; no rcode is checked for
                                // this op.
                                if (pushPartySetting != null && pushPartySetting.getRoomSetting() != null) {
                                    Ln.d("配置信息：" + pushPartySetting.getRoomSetting().getEnableAutoAcceptUpperSeat());
                                    EventBus.getDefault().post(pushPartySetting.getRoomSetting());
                                }
                            } catch (Exception e) {
                                Ln.d(e);
                            }
                            break;
                        case 22327:
                            if (buf == null) {
                                break;
                            }
                            try {
                                ZYPartyBusinessPtlbuf.PushEnterPartyMsg pushEnterPartyMsg = ZYPartyBusinessPtlbuf.PushEnterPartyMsg.parseFrom(buf);
                                // Each EnterPartyPushMsg in the list is posted as its own event,
                                // in list order; an empty list posts nothing.
                                if (pushEnterPartyMsg != null && pushEnterPartyMsg.getEnterPartyPushMsgList() != null) {
                                    List<ZYPartyModelPtlbuf.EnterPartyPushMsg> enterPartyPushMsgList = pushEnterPartyMsg.getEnterPartyPushMsgList();
                                    Ln.d("NotifyReceiver push OP_PUSH_USER_ENTRY_ROOM");
                                    for (int i = 0; i < enterPartyPushMsgList.size(); i++) {
                                        EventBus.getDefault().post(enterPartyPushMsgList.get(i));
                                    }
                                }
                            } catch (Exception e) {
                                Ln.d(e);
                            }
                            break;
                        case 21283:
                            // Op 21283 only writes a test log line.
                            TestAccountUtils.showTestLog("debug:有新粉丝喜欢你拉");
                            break;
                        case 21792:
                            if (buf == null) {
                                break;
                            }
                            try {
                                final ZYSoundpairBusinessPtlbuf.PushDoubleRelationFriend pushDoubleRelationFriend =
                                        ZYSoundpairBusinessPtlbuf.PushDoubleRelationFriend.parseFrom(buf);
                                // Posted as the parsed message itself, only when rcode is 0.
                                if (pushDoubleRelationFriend != null && pushDoubleRelationFriend.getRcode() == 0) {
                                    EventBus.getDefault().post(pushDoubleRelationFriend);
                                }
                            } catch (Exception e) {
                                Ln.d(e);
                            }
                            break;
                        case 21778:
                            if (buf == null) {
                                break;
                            }
                            try {
                                ZYSoundpairBusinessPtlbuf.PushEnjoyedMsg pushEnjoyedMsg = ZYSoundpairBusinessPtlbuf.PushEnjoyedMsg.parseFrom(buf);
                                // Needs rcode 0 and an enjoy-me user before the message is posted.
                                if (pushEnjoyedMsg != null && pushEnjoyedMsg.getRcode() == 0 && pushEnjoyedMsg.getEnjoyMeUser() != null) {
                                    EventBus.getDefault().post(pushEnjoyedMsg);
                                }
                            } catch (Exception e) {
                                Ln.d(e);
                            }
                            break;
                        case 22329:
                            if (buf == null) {
                                break;
                            }
                            try {
                                Logz.tag("RoomNotifyReceiver").i("OP_PUSH_LIVE_USER_CHANGE_INFO");
                                ZYPartyBusinessPtlbuf.PushInvitationOfSeat pushInvitationOfSeat =
                                        ZYPartyBusinessPtlbuf.PushInvitationOfSeat.parseFrom(buf);
                                if (pushInvitationOfSeat != null && pushInvitationOfSeat.getRcode() == 0) {
                                    // Only the seat invitation sub-message is wrapped in a
                                    // SeatInvitationEvent; the rest of the push is not forwarded.
                                    EventBus.getDefault().post(new SeatInvitationEvent(pushInvitationOfSeat.getSeatInvitation()));
                                }
                            } catch (Exception e) {
                                // Failures for this op are warned under a tag of their own rather
                                // than debug-logged through Ln, as most ops do.
                                Logz.tag("OP_PUSH_LIVE_USER_CHANGE_INFO").w(e);
                            }
                            break;
                        case 22331:
                            // Only InvalidProtocolBufferException is caught here.
                            if (buf == null) {
                                break;
                            }
                            try {
                                ZYPartyBusinessPtlbuf.PushUserWearItemList pushUserWearItemList =
                                        ZYPartyBusinessPtlbuf.PushUserWearItemList.parseFrom(buf);
                                // Posted without an rcode check.
                                if (pushUserWearItemList != null) {
                                    EventBus.getDefault().post(pushUserWearItemList);
                                }
                            } catch (InvalidProtocolBufferException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 22426:
                            Logz.tag("RoomNotifyReceiver").i("OP_PUSH_LIVE_USER_CHANGE_INFO");
                            if (buf == null) {
                                break;
                            }
                            try {
                                ZYPartyBusinessPtlbuf.PushLiveUserChangeInfo pushUserChangeInfo =
                                        ZYPartyBusinessPtlbuf.PushLiveUserChangeInfo.parseFrom(buf);
                                // The whole parsed message is logged before the rcode check, so
                                // pushes with a non-zero rcode still appear in the log.
                                Logz.tag("RoomNotifyReceiver").i("OP_PUSH_LIVE_USER_CHANGE_INFO - info is" + pushUserChangeInfo);
                                // On rcode 0, the changed-users list and the total are posted
                                // together as one UserChangeEvent.
                                if (pushUserChangeInfo != null && pushUserChangeInfo.getRcode() == 0) {
                                    Logz.tag("RoomNotifyReceiver").i("OP_PUSH_LIVE_USER_CHANGE_INFO - rCode is 0");
                                    EventBus.getDefault().post(new UserChangeEvent(pushUserChangeInfo.getUserChangeInfosList(),
                                            pushUserChangeInfo.getTotal()));
                                }
                            } catch (Exception e) {
                                Logz.tag("RoomNotifyReceiver").w(e);
                            }
                            break;
                        case 22428:
                            Logz.tag("RoomNotifyReceiver").i("OP_PUSH_LIVE_SEAT_CHANGE_INFO");
                            if (buf == null) {
                                break;
                            }
                            try {
                                ZYPartyBusinessPtlbuf.PushLiveSeatChangeInfo pushSeatChangeInfo =
                                        ZYPartyBusinessPtlbuf.PushLiveSeatChangeInfo.parseFrom(buf);
                                Logz.tag("RoomNotifyReceiver").i("OP_PUSH_LIVE_SEAT_CHANGE_INFO - info is" + pushSeatChangeInfo);
                                // A SeatChangeEvent carries three parts of the push: the change
                                // list, the host seat and the full seat list.
                                if (pushSeatChangeInfo != null && pushSeatChangeInfo.getRcode() == 0) {
                                    Logz.tag("RoomNotifyReceiver").i("OP_PUSH_LIVE_SEAT_CHANGE_INFO - rCode is 0");
                                    EventBus.getDefault().post(new SeatChangeEvent(pushSeatChangeInfo.getSeatChangeInfosList(),
                                            pushSeatChangeInfo.getHostSeat(), pushSeatChangeInfo.getSeatsList()));
                                }
                            } catch (Exception e) {
                                Logz.tag("RoomNotifyReceiver").w(e);
                            }
                            break;
                        case 22430:
                            Logz.tag("RoomNotifyReceiver").i("OP_PUSH_LIVE_NOTICE_INFO");
                            if (buf == null) {
                                break;
                            }
                            try {
                                ZYPartyBusinessPtlbuf.PushLiveNoticeInfo pushNoticeInfo =
                                        ZYPartyBusinessPtlbuf.PushLiveNoticeInfo.parseFrom(buf);
                                Logz.tag("RoomNotifyReceiver").i("OP_PUSH_LIVE_NOTICE_INFO - info is" + pushNoticeInfo);
                                if (pushNoticeInfo != null && pushNoticeInfo.getRcode() == 0) {
                                    Logz.tag("RoomNotifyReceiver").i("OP_PUSH_LIVE_NOTICE_INFO - rCode is 0");
                                    // Nothing is posted for this op; its only effect is showing
                                    // the prompt, and only when the push has one.
                                    if (pushNoticeInfo.hasPrompt()) {
                                        PromptUtil.getInstance().showPromptWithAppContext(pushNoticeInfo.getPrompt());
                                    }
                                }
                            } catch (Exception e) {
                                Logz.tag("RoomNotifyReceiver").w(e);
                            }
                            break;
                        case 22405:
                            Logz.d("PushMoidfyTopicMsg修改名字");
                            if (buf == null) {
                                break;
                            }
                            try {
                                ZYPartyBusinessPtlbuf.PushMoidfyTopicMsg moidfyTopicMsg =
                                        ZYPartyBusinessPtlbuf.PushMoidfyTopicMsg.parseFrom(buf);
                                // The message is posted only when rcode is 0 and the latest topic
                                // text is not empty.
                                if (moidfyTopicMsg != null && moidfyTopicMsg.getRcode() == 0) {
                                    if (!TextUtils.isNullOrEmpty(moidfyTopicMsg.getLatestTopic())) {
                                        EventBus.getDefault().post(moidfyTopicMsg);
                                    }
                                }
                            } catch (Exception e) {
                                Ln.d(e);
                            }
                            break;
                        case 22406:
                            Logz.d("推送把用户踢出房间的结构体");
                            if (buf == null) {
                                break;
                            }
                            try {
                                ZYPartyBusinessPtlbuf.PushMoidfyTopicMsg moidfyTopicMsg =
                                        ZYPartyBusinessPtlbuf.PushMoidfyTopicMsg.parseFrom(buf);
                                // Same parsing and condition as op 22405: a PushMoidfyTopicMsg
                                // with rcode 0 and a non-empty latest topic is posted as is.
                                if (moidfyTopicMsg != null && moidfyTopicMsg.getRcode() == 0) {
                                    if (!TextUtils.isNullOrEmpty(moidfyTopicMsg.getLatestTopic())) {
                                        EventBus.getDefault().post(moidfyTopicMsg);
                                    }
                                }
                            } catch (Exception e) {
                                Ln.d(e);
                            }
                            break;
                        case 21506: {
                            Logz.d("风控");
                            if (buf == null) {
                                break;
                            }
                            try {
                                ZYPushBusinessPtlbuf.PushRiskCommonVerifyInfo pushRiskCommonVerifyInfo =
                                        ZYPushBusinessPtlbuf.PushRiskCommonVerifyInfo.parseFrom(buf);
                                // No rcode check is made here; the parsed message goes straight to
                                // RiskVerifyHelper, and any failure there is logged by the catch
                                // below.
                                RiskVerifyHelper.RiskVerifier.handleRiskVerify(pushRiskCommonVerifyInfo);
                            } catch (Exception e) {
                                Ln.d(e);
                            }
                        }

                        // The braces scope the risk-verify locals; the break inside them and this
                        // one both leave the op switch.
                        break;
                        case 7:
                            // No null check is needed here because handleGoodbyePush returns on a
                            // null buffer itself.
                            handleGoodbyePush(buf);
                            break;
                        case 21509:
                            Ln.d("NotifyReceiver push OP_PUSH_APPS_FLYER_EVENT");
                            Map<String, Object> afRegistrationTriggerMap = null;
                            // Sends the af_re_engage event through AppsFlyerLib with the
                            // application context and a values map that stays null.
                            AppsFlyerLib.getInstance()
                                    .logEvent(ApplicationContext.getContext(), "af_re_engage", afRegistrationTriggerMap);
                            break;
                        default:
                            break;
                    }
                    // Without this break, type 2 would fall through into type 4's address logging.
                    break;
                case 4:
                    // Type 4 only logs the address string; no connection is made here.
                    String authServerAddr = intent.getStringExtra(MSG_KEY);
                    Logz.d("connect app server addr: %s", authServerAddr);
                    break;
                default:
                    Logz.e("invald opCode:%d", type);
                    break;
            }
        }

        /**
         * A JSON null or missing nickName or portrait stays Java null; optString would return the
         * text "null" or an empty string instead. userId uses optString directly, so a missing one
         * becomes an empty string. Example: {"userId":"7","nickName":null} gives id "7" with a
         * null nickname and a null portrait. The same ChatTargetInfo goes to
         * UserInfoUpdater.updateMineInfo and is then posted.
         */
        private void handleUserInfoUpdate(String data) {
            Logz.d("handleUserInfoUpdate " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String userId = jsonObject.optString("userId");
                String nickName = null;
                if (!jsonObject.isNull("nickName")) {
                    nickName = jsonObject.optString("nickName");
                }
                String portrait = null;
                if (!jsonObject.isNull("portrait")) {
                    portrait = jsonObject.optString("portrait");
                }
                ChatTargetInfo targetInfo = new ChatTargetInfo(userId, nickName, portrait);
                UserInfoUpdater.updateMineInfo(targetInfo);
                EventBus.getDefault().post(targetInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Missing fields default to an empty id and status 0 through optString and optInt; the
         * pair is posted as a TargetUserRequest.
         */
        private void handleTargetUserStatus(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String targetUserId = jsonObject.optString("targetUserId");
                int status = jsonObject.optInt("status");
                EventBus.getDefault().post(new TargetUserRequest(targetUserId, status));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts a ToggleEvent with the unread count and false; a missing count posts 0.
         */
        private void handleUnreadCount(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                int unreadCount = jsonObject.optInt("unreadCount");
                EventBus.getDefault().post(new ToggleEvent(unreadCount, false));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * GUILD uses subjectId as the guild id, while CHANNEL reads a separate guildId field; any
         * other subject type posts no GuildIdEvent. A SubjectEvent with the raw type and id is
         * posted whenever the JSON parses, after the guild event.
         */
        private void handlePermissionChange(String data) {
            Logz.d("handlePermissionChange " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String subjectType = jsonObject.optString("subjectType");
                String subjectId = jsonObject.optString("subjectId");

                if ("GUILD".equals(subjectType)) {
                    GuildIdEvent.postEvent(subjectId);
                } else if ("CHANNEL".equals(subjectType)) {
                    String guildId = jsonObject.optString("guildId");
                    GuildIdEvent.postEvent(guildId);
                }
                EventBus.getDefault().post(new SubjectEvent(subjectType, subjectId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Acts only when the message has an rcode. Rcodes 2 and 3 show a toast only while the app
         * is activated, then call releaseLive before NetworkManager.logout(true). Rcodes 1 and 4
         * only log, and any other value does nothing. A parse error ends the method silently.
         */
        private void handleGoodbyePush(byte[] buffer) {
            if (buffer == null) {
                return;
            }
            try {
                Ln.i("push goodbye");
                ZYCommonBusinessPtlbuf.PushGoodBye pushGoodBye = ZYCommonBusinessPtlbuf.PushGoodBye.parseFrom(buffer);
                if (pushGoodBye.hasRcode()) {
                    switch (pushGoodBye.getRcode()) {
                        case 1:
                            Ln.i("push goodbye,reason=system maintenance or upgrades");
                            break;
                        case 2:
                            Ln.i("Push GoodBye, reason=login in other phone");
                            if (AppManager.getInstance().isActivated()) {
                                ToastUtils2.showResString(R.string.account_login_in_other);
                            }
                            ChannelServiceHolder.channelModuleService.releaseLive();
                            NetworkManager.logout(true);
                            break;
                        case 3:
                            Ln.i("Push GoodBye, reson=your account has been frozen");
                            if (AppManager.getInstance().isActivated()) {
                                ToastUtils2.showResString(R.string.account_frozened);
                            }
                            ChannelServiceHolder.channelModuleService.releaseLive();
                            NetworkManager.logout(true);
                            break;
                        case 4:
                            Ln.i("Push GoodBye, reson=Noop exception");
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Any exception while showing the prompt is printed and dropped, so a bad prompt cannot
         * break the op 20543 dispatch.
         */
        private void handlePromptNotice(ZYBasicModelPtlbuf.prompt prompt) {
            Logz.d("handleOpPushNoticeInfo ");
            try {
                PromptUtil.getInstance().showPromptWithAppContext(prompt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts the common-package MessageEvent with only the guild id; a missing guildId posts an
         * empty string.
         */
        private void handleGuildMemberGroupChange(String data) {
            Logz.d("handleGuildMemberGroupChange " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String guildId = jsonObject.optString("guildId");
                MessageEvent.post(guildId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * GuildModeEvent's second argument tells the change apart: handleGuildLogoChange posts 1,
         * handleGuildCoverChange 2 and handleGuildNameChange 3.
         */
        private void handleGuildLogoChange(String data) {
            Logz.d("handleGuildLogoChange " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String guildId = jsonObject.optString("guildId");
                GuildModeEvent.post(guildId, 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void handleGuildCoverChange(String data) {
            Logz.d("handleGuildCoverChange " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String guildId = jsonObject.optString("guildId");
                GuildModeEvent.post(guildId, 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void handleGuildNameChange(String data) {
            Logz.d("handleGuildNameChange " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String guildId = jsonObject.optString("guildId");
                GuildModeEvent.post(guildId, 3);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * msgId is passed on as one string, unchanged; a missing conversationType becomes 0 and
         * missing ids become empty strings.
         */
        private void handleDeleteMessage(String data) {
            Logz.d("handleDeleteMessage " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String fromId = jsonObject.optString("fromId");
                String targetId = jsonObject.optString("targetId");
                int conversationType = jsonObject.optInt("conversationType");
                String msgIds = jsonObject.optString("msgId");
                EventBus.getDefault().post(new DeleteMessageEvent(fromId, targetId, conversationType, msgIds));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void handleGuildMemberNameChange(String data) {
            Logz.d("handleGuildMemberNameChange " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                // The data is only parsed here; no event is posted.
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Channel renames are handled only as a refresh by guild id through GuildIdEvent; the new
         * name is not read.
         */
        private void handleGuildChannelNameChange(String data) {
            Logz.d("handleGuildChannelNameChange " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String guildId = jsonObject.optString("guildId");
                GuildIdEvent.postEvent(guildId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Category renames take the same path as channel renames: only the guild id is posted.
         */
        private void handleGuildCategoryNameChange(String data) {
            Logz.d("handleGuildCategoryNameChange " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String guildId = jsonObject.optString("guildId");
                GuildIdEvent.postEvent(guildId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Acts only when userId matches SystemUtils.getCurrentUid(). It then runs the same steps
         * as goodbye rcode 3: a toast if the app is activated, releaseLive, then logout(true).
         * Pushes about other users do nothing.
         */
        private void handleCurrentUserFrozen(String data) {
            Logz.d("handleGuildTipsInfo " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String userId = jsonObject.optString("userId");
                if (userId != null && userId.equals(SystemUtils.getCurrentUid())) {
                    if (AppManager.getInstance().isActivated()) {
                        ToastUtils2.showResString(R.string.account_frozened);
                    }
                    ChannelServiceHolder.channelModuleService.releaseLive();
                    NetworkManager.logout(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Missing ints become 0 and missing strings become empty. The call passes tipsId before
         * tipsContent, an order that differs from the order they are read in.
         */
        private void handleGuildTips(String data) {
            Logz.d("handleGuildTipsInfo " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String guildId = jsonObject.optString("guildId");
                int tipsState = jsonObject.optInt("tipsState");
                String tipsContent = jsonObject.optString("tipsContent");
                int tipsType = jsonObject.optInt("tipsType");
                String tipsId = jsonObject.optString("tipsId");
                GuildTipsEvent.post(guildId, tipsState, tipsId, tipsContent, tipsType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts a ChannelInfo carrying only the channel id.
         */
        private void handleChannelPermissionCheck(String data) {
            Logz.d("handlerChannelPermissionCheck " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String channelId = jsonObject.optString("channelId");
                EventBus.getDefault().post(new ChannelInfo(channelId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts two events for one deletion: GuildModeEvent with only the guild id, then
         * GuildEvent with the id, 6 and true.
         */
        private void handleDeleteGuild(String data) {
            Logz.d("handleDeleteGuild " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String guildId = jsonObject.optString("guildId");
                GuildModeEvent.post(guildId);
                GuildEvent.post(guildId, 6, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The transfer is handled only when targetUserId equals the current uid in string form;
         * for example, uid 42 matches "42". It then posts a GuildUserEvent and a GUILD
         * SubjectEvent.
         */
        private void handleTransferGuild(String data) {
            Logz.d("handleTransferGuild " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String guildId = jsonObject.optString("guildId");
                String targetUserId = jsonObject.optString("targetUserId");
                if (targetUserId.equals(String.valueOf(SystemUtils.getCurrentUid()))) {
                    GuildUserEvent.post(guildId, targetUserId);
                    EventBus.getDefault().post(new SubjectEvent("GUILD", guildId));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts three events in this order: a guild refresh by id, an alert carrying the channel
         * id and alertMsg, then GuildChannelDeletedEvent.
         */
        private void handleDeleteGuildChannel(String data) {
            Logz.d("handleDeleteGuildChannel " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String guildId = jsonObject.optString("guildId");
                String channelId = jsonObject.optString("channelId");
                String alertMsg = jsonObject.optString("alertMsg");
                GuildIdEvent.postEvent(guildId);
                GuildAlertEvent.post(guildId, channelId, alertMsg);
                GuildChannelDeletedEvent.post(guildId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The new mode comes from the type field; a missing one is posted as 0.
         */
        private void handleChannelModeChange(String data) {
            Logz.d("handleChangeGuildChannelMode " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String guildId = jsonObject.optString("guildId");
                String channelId = jsonObject.optString("channelId");
                int type = jsonObject.optInt("type");
                ChannelSelectEvent.post(guildId, channelId, type);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void handleChannelBan(String data) {
            Logz.d("handleChannelBan " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String guildId = jsonObject.optString("guildId");
                String channelId = jsonObject.optString("channelId");
                // Uses the event2 MessageEvent, not the imported one, with 5 for a ban;
                // handleChannelUnBan posts 1 through the same call.
                com.dorvinia.squeak.common.base.event2.MessageEvent.Companion.post(guildId, channelId, 5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void handleChannelUnBan(String data) {
            Logz.d("handleChannelUnBan " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String guildId = jsonObject.optString("guildId");
                String channelId = jsonObject.optString("channelId");
                com.dorvinia.squeak.common.base.event2.MessageEvent.Companion.post(guildId, channelId, 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Only type 2 posts an event, a GuildTypeEvent with 1; type 1 and other values post
         * nothing. handleBlackListMember follows the same rule but posts 2, so subscribers tell
         * the two pushes apart by that value.
         */
        private void handleRemoveGuildMember(String data) {
            Logz.d("handleRemoveGuildMember " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                int type = jsonObject.optInt("type");
                String guildId = jsonObject.optString("guildId");
                if (type == 1) {

                } else if (type == 2) {
                    GuildTypeEvent.post(guildId, 1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Mute posts the channel id with the toast text and true; handleTextChannelUnMute posts
         * null text and false through the same call.
         */
        private void handleTextChannelMute(String data) {
            Logz.d("handleTextChannelMute " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String toast = jsonObject.optString("toast");
                String channelId = jsonObject.optString("channelId");
                StatusEvent.Companion.post(channelId, toast, true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void handleTextChannelUnMute(String data) {
            Logz.d("handleTextChannelUnMute " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String channelId = jsonObject.optString("channelId");
                StatusEvent.Companion.post(channelId, null, false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void handleBlackListMember(String data) {
            Logz.d("handleBlackListGuildMember " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                int type = jsonObject.optInt("type");
                String guildId = jsonObject.optString("guildId");
                if (type == 1) {
                } else if (type == 2) {
                    GuildTypeEvent.post(guildId, 2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * topNUsers holds a JSON array; optString turns it back into text, which Gson maps to
         * VoiceChannelTopUser objects. A missing key gives Gson an empty string, for which it
         * returns null, so nothing is posted. A malformed array throws a Gson runtime exception
         * that this JSONException catch does not take; it reaches the catch in processIntent.
         */
        private void handleVoiceChannelOnlineNumberChange(String data) {
            Logz.d("handleVoiceChannelOnlineNumberChange " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String guildId = jsonObject.optString("guildId");
                String json = jsonObject.optString("topNUsers");
                List<VoiceChannelTopUser> allList = new Gson().fromJson(json, new TypeToken<ArrayList<VoiceChannelTopUser>>() {}.getType());
                if (allList != null) {
                    GuildTopUsersEvent.post(guildId, allList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Each GuildNewsContentInfo is posted as its own GuildNewsEvent, in list order; a list
         * that parses to null posts nothing. Gson errors escape this catch just as in
         * handleVoiceChannelOnlineNumberChange.
         */
        private void handleForumChannelNewsCount(String data) {
            Logz.d("handleForumChannelNewsCount " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String json = jsonObject.optString("guildNewsContentInfoList");
                List<GuildNewsContentInfo> allList = new Gson().fromJson(json, new TypeToken<ArrayList<GuildNewsContentInfo>>() {}.getType());
                if (allList != null) {
                    for (GuildNewsContentInfo guildNewsContentInfo : allList) {
                        GuildNewsEvent.post(guildNewsContentInfo);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * For each unread entry, the calculator is updated before that entry's GuildUnReadEvent is
         * posted. The badge call and UnReadCountChangedEvent run after the loop whether or not the
         * list parsed to anything, so the change signal fires even for an empty push.
         */
        private void handleUnReadMsgCountChange(String data) {
            Logz.d("handleUserUnReadMsgCountChangeV2 " + data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String json = jsonObject.optString("guildUnReadInfoList");
                List<GuildUnReadInfo> guildUnReadInfos = new Gson().fromJson(json, new TypeToken<ArrayList<GuildUnReadInfo>>() {}.getType());
                if (guildUnReadInfos != null) {
                    for (GuildUnReadInfo guildUnReadInfo : guildUnReadInfos) {
                        GuildUnReadCalculator.instance.updateUnReadCounts(guildUnReadInfo);
                        GuildUnReadEvent.post(guildUnReadInfo);
                    }
                }
                BadgeManager.INSTANCE.setBadgeNum(500L, false);
                UnReadCountChangedEvent.post();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
