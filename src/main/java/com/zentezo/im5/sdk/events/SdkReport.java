/*
 * Builds one analytics map per SDK event and hands it to StatisticReporter.report under a fixed
 * event name. Each public report method starts from baseParams, which fills app key, uin, platform
 * and SDK version, then adds the event's fields. Channel values pass through toStatChannel,
 * failures replace rcode with ERROR_RCODE, and the send and receive reports also record device id,
 * NTP sync state and, when known, the NTP round-trip delay. Everything is static and no state is
 * kept between calls, so the methods may be called in any order.
 */
package com.zentezo.im5.sdk.events;

import android.text.TextUtils;

import com.zentezo.component.basetool.ntp.NtpTime;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.netadapter.base.IM5ChanneType;
import com.zentezo.im5.sdk.conversation.IM5ConversationType;
import com.zentezo.im5.sdk.core.ClientInfo;
import com.zentezo.im5.sdk.message.IMessage;
import com.zentezo.im5.sdk.message.MsgLinkType;
import com.zentezo.im5.sdk.profile.Profile;

import java.util.HashMap;
import java.util.List;

public class SdkReport {

    /**
     * The only two values ever written under result, each report choosing between them by its own
     * success test.
     */
    private static final String SUCCESS = "success";
    private static final String FAIL = "fail";
    /**
     * Replaces rcode whenever the request failed, so failed rcodes are never confused with server
     * codes.
     */
    private static final int ERROR_RCODE = Integer.MIN_VALUE;
    /**
     * Written as isLocal in reportGetLocalHistory: ONE for true, ZERO for false.
     */
    private static final int ZERO = 0;
    private static final int ONE = 1;

    /**
     * im5Report里面channel日志统计处理
     */
    public static int toStatChannel(int channel) {
        BlockTracer2.enter(33621);
        int value;
        // Only the two netadapter link types are renumbered: a SHORT_LINK channel becomes
        // SHORT_LINK_SYNC's value and a LONG_LINK channel becomes LONG_LINK_PUSH's value; any
        // other int passes through unchanged.
        if (channel == IM5ChanneType.SHORT_LINK.getValue()) {
            value = MsgLinkType.SHORT_LINK_SYNC.getValue();
        } else if (channel == IM5ChanneType.LONG_LINK.getValue()) {
            value = MsgLinkType.LONG_LINK_PUSH.getValue();
        } else {
            value = channel;
        }
        BlockTracer2.exit(33621);
        return value;
    }

    /**
     * 基础参数Map
     */
    private static HashMap<String, Object> baseParams() {
        BlockTracer2.enter(33581);
        // A fresh map on each call, so each report adds its own fields without affecting others;
        // app key and uin are read from Profile at report time.
        HashMap<String, Object> map = new HashMap<>();
        map.put("im5AppKey", Profile.getAppKey());
        map.put("im5Uin", Profile.getUin());
        map.put("platform", "Android");
        map.put("im5SdkVer", "2.2.3");
        BlockTracer2.exit(33581);
        return map;
    }

    public static void reportSdkInit(long costTime) {
        BlockTracer2.enter(33605);
        HashMap<String, Object> map = baseParams();
        // Result is always success; this event has no failure path.
        map.put("costTime", costTime);
        map.put("result", SUCCESS);
        StatisticReporter.report("EVENT_IM5_CLIENT_SDK_INIT", map);
        BlockTracer2.exit(33605);
    }

    public static void reportFileUpload(long reqTime,
                                        long costTime,
                                        String contentType,
                                        long fileSize,
                                        long fileChannel,
                                        String uploadId,
                                        boolean isSuccess,
                                        String msg) {
        BlockTracer2.enter(33612);
        HashMap<String, Object> map = baseParams();
        map.put("reqTime", reqTime);
        map.put("costTime", costTime);
        // A null or empty contentType is reported as an empty string, while uploadId and msg go in
        // as given, null included.
        map.put("contentType", TextUtils.isEmpty(contentType) ? "" : contentType);
        map.put("fileSize", fileSize);
        map.put("fileChannel", fileChannel);
        map.put("uploadId", uploadId);
        map.put("errorMsg", msg);
        map.put("result", isSuccess ? SUCCESS : FAIL);

        StatisticReporter.report("EVENT_IM5_CLIENT_FILE_UPLOAD", map);
        BlockTracer2.exit(33612);
    }

    public static void reportGetConvList(IM5ConversationType type,
                                         int channel,
                                         long reqTime,
                                         long costTime,
                                         int convCount,
                                         int rcode,
                                         int errorType,
                                         int errorCode) {
        BlockTracer2.enter(33616);
        HashMap<String, Object> map = baseParams();

        // type must be non-null, since getValue() is called on it directly; the same holds for
        // every report taking a conversation type.
        map.put("convType", type.getValue());
        map.put("channel", toStatChannel(channel));
        map.put("reqTime", reqTime);
        map.put("costTime", costTime);
        map.put("convCount", convCount);
        map.put("errorCode", errorCode);
        // Success is judged by errorCode alone: errorCode 0 keeps the server rcode and result
        // success, while any other value, say 3, reports rcode Integer.MIN_VALUE and result fail,
        // whatever rcode was passed.
        map.put("rcode", errorCode == 0 ? rcode : ERROR_RCODE);
        map.put("errorType", errorType);
        map.put("result", errorCode == 0 ? SUCCESS : FAIL);

        StatisticReporter.report("EVENT_IM5_CLIENT_CONV_GET_LIST", map);
        BlockTracer2.exit(33616);
    }

    public static void reportMessageSync(IM5ConversationType type,
                                         int channel,
                                         long reqTime,
                                         long costTime,
                                         int msgCount,
                                         boolean isSuccess,
                                         int rcode,
                                         int errorType,
                                         int errorCode) {
        BlockTracer2.enter(33593);
        HashMap<String, Object> map = baseParams();

        map.put("convType", type.getValue());
        map.put("reqTime", reqTime);
        map.put("channel", toStatChannel(channel));
        map.put("costTime", costTime);
        map.put("msgCount", msgCount);
        // result is taken from isSuccess but rcode from errorCode: isSuccess false with errorCode
        // 0 gives result fail and keeps the real rcode.
        map.put("result", isSuccess ? SUCCESS : FAIL);
        map.put("rcode", errorCode == 0 ? rcode : ERROR_RCODE);
        map.put("errorType", errorType);
        map.put("errorCode", errorCode);

        StatisticReporter.report("EVENT_IM5_CLIENT_MESSAGE_SYNC", map);
        BlockTracer2.exit(33593);
    }

    public static void reportGetHistory(IM5ConversationType type,
                                        int channel,
                                        String targetId,
                                        long reqTime,
                                        long costTime,
                                        int msgCount,
                                        boolean isSuccess,
                                        int rcode,
                                        int errorType,
                                        int errorCode) {
        BlockTracer2.enter(33601);
        HashMap<String, Object> map = baseParams();

        map.put("convType", type.getValue());
        map.put("channel", toStatChannel(channel));
        // fromId is the current user from Profile, not a message sender.
        map.put("fromId", Profile.getUserId());
        map.put("targetId", targetId);
        map.put("reqTime", reqTime);
        map.put("costTime", costTime);
        map.put("msgCount", msgCount);
        map.put("result", isSuccess ? SUCCESS : FAIL);
        // Unlike the send and login reports, rcode here is kept or replaced according to
        // isSuccess, not errorCode.
        map.put("rcode", isSuccess ? rcode : ERROR_RCODE);
        map.put("errorType", errorType);
        map.put("errorCode", errorCode);

        StatisticReporter.report("EVENT_IM5_CLIENT_MESSAGE_GET_HISTORY", map);
        BlockTracer2.exit(33601);
    }

    public static void reportGetLocalHistory(IM5ConversationType type,
                                             String targetId,
                                             int msgCount,
                                             boolean isLocal) {
        BlockTracer2.enter(33603);
        HashMap<String, Object> map = baseParams();

        map.put("convType", type.getValue());
        map.put("fromId", Profile.getUserId());
        map.put("targetId", targetId);
        map.put("msgCount", msgCount);
        // isLocal goes out as the int 1 or 0 rather than a boolean.
        map.put("isLocal", isLocal ? ONE : ZERO);

        StatisticReporter.report("EVENT_IM5_CLIENT_MESSAGE_GET_LOCAL_HISTORY", map);
        BlockTracer2.exit(33603);
    }

    public static void reportMessageSend(IMessage msg,
                                         int channel,
                                         long reqTime,
                                         long costTime,
                                         int rcode,
                                         int errorType,
                                         int errorCode) {
        BlockTracer2.enter(33596);
        // A null message reports nothing; the tracer exit is repeated so enter and exit stay
        // paired on this early return.
        if (msg == null) {
            BlockTracer2.exit(33596);
            return;
        }
        HashMap<String, Object> map = baseParams();

        map.put("convType", msg.getConversationType().getValue());
        // fromId comes from the message itself, unlike reportGetHistory, which uses Profile's user
        // id.
        map.put("fromId", msg.getFromId());
        map.put("channel", toStatChannel(channel));
        map.put("targetId", msg.getTargetId());
        map.put("svrMsgId", msg.getSerMsgId());
        map.put("reqTime", reqTime);
        map.put("costTime", costTime);
        map.put("result", errorCode == 0 ? SUCCESS : FAIL);
        map.put("rcode", errorCode == 0 ? rcode : ERROR_RCODE);
        map.put("errorType", errorType);
        map.put("errorCode", errorCode);
        map.put("im5DeviceId", ClientInfo.deviceId);
        map.put("localMsgId", msg.getMsgId());
        // Records 1 or 0 from isNtpSynced at the moment of reporting, not at reqTime.
        map.put("isNtpTime", isNtpSynced());
        map.put("msgType", msg.getMsgType());
        addRoundTripDelay(map);

        StatisticReporter.report("EVENT_IM5_CLIENT_MESSAGE_SEND", map);
        BlockTracer2.exit(33596);
    }

    private static void addRoundTripDelay(HashMap<String, Object> map) {
        BlockTracer2.enter(33590);
        // roundTripDelay is left out of the map entirely, rather than put as null, when NtpTime
        // has no delay.
        if (NtpTime.Companion.getRoundTripDelay() != null) {
            map.put("roundTripDelay", NtpTime.Companion.getRoundTripDelay());
        }
        BlockTracer2.exit(33590);
    }

    /**
     * 上报消息接受
     */
    public static void reportMessageReceive(List<IMessage> msgList, int chanel, long recvTime) {
        BlockTracer2.enter(33584);
        // Null or empty lists report nothing; otherwise every message gets its own event and fresh
        // baseParams map, all sharing the one channel and recvTime passed in.
        if (msgList != null && !msgList.isEmpty()) {
            for (IMessage msg : msgList) {
                HashMap<String, Object> map = baseParams();
                map.put("convType", msg.getConversationType().getValue());
                map.put("svrMsgId", msg.getSerMsgId());
                map.put("channel", toStatChannel(chanel));
                map.put("fromId", msg.getFromId());
                map.put("targetId", msg.getTargetId());
                map.put("recvTime", recvTime);
                map.put("createTime", msg.getCreateTime());
                map.put("im5DeviceId", ClientInfo.deviceId);
                // Read once per message, so messages in one batch can record different sync states
                // if NtpTime syncs during the loop.
                map.put("isNtpTime", isNtpSynced());
                map.put("msgType", msg.getMsgType());
                addRoundTripDelay(map);
                StatisticReporter.report("EVENT_IM5_CLIENT_MESSAGE_RECEIVE", map);
            }
        }
        BlockTracer2.exit(33584);
    }

    /**
     * 上报用户登录
     */
    public static void reportUserLogin(boolean isLogin,
                                       int chanel,
                                       long reqTime,
                                       long costTime,
                                       int rcode,
                                       int errorType,
                                       int errorCode) {
        BlockTracer2.enter(33608);
        HashMap<String, Object> map = baseParams();
        // flag is 1 when isLogin is true and 2 otherwise.
        map.put("flag", isLogin ? 1 : 2);
        map.put("channel", toStatChannel(chanel));
        map.put("reqTime", reqTime);
        map.put("costTime", costTime);
        map.put("result", errorCode == 0 ? SUCCESS : FAIL);
        map.put("rcode", errorCode == 0 ? rcode : ERROR_RCODE);
        map.put("errorType", errorType);
        map.put("errorCode", errorCode);
        map.put("im5DeviceId", ClientInfo.deviceId);
        // No fromId or targetId here; device id and the base params identify the client.
        StatisticReporter.report("EVENT_IM5_CLIENT_USER_LOGIN", map);
        BlockTracer2.exit(33608);
    }


    /**
     * @return ntp时间戳 / 本地时间戳
     */
    public static long nowNtp() {
        BlockTracer2.enter(33578);
        // Uses nowForce rather than now, so a value comes back whether or not NTP has synced;
        // isNtpSynced below tells the two cases apart.
        long now = NtpTime.Companion.nowForce();
        BlockTracer2.exit(33578);
        return now;
    }

    private static int isNtpSynced() {
        BlockTracer2.enter(33587);
        // A null NtpTime.now() counts as not synced and gives 0; any non-null time gives 1.
        if (NtpTime.Companion.now() == null) {
            BlockTracer2.exit(33587);
            return 0;
        }
        BlockTracer2.exit(33587);
        return 1;
    }
}
