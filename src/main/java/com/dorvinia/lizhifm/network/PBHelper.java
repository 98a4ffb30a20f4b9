/*
 * Builds the protobuf request header. It mixes per-call values (a fresh unique id, the stage, the
 * device id, the session uid and key) with static fields that the setters fill, such as client
 * version, channel, device type, app ids, token and language. Optional string fields are set only
 * when non-empty, and the uid and session key only when a session exists. getPbHead also records
 * the uid it used in the static userId that getUserId returns.
 */
package com.dorvinia.lizhifm.network;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.protocol.LZModelsPtlbuf;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.Md5Util;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.UniqId;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.session.SessionDBHelper;

public class PBHelper {
    /**
     * Starts from Const defaults; setClientVersion, setChannelID and setDeviceType overwrite these
     * for all later headers.
     */
    private static int clientVersion = Const.clientVersion;
    private static String deviceType = Const.deviceType;
    private static String channelId = Const.channelID;
    private static int appId = 0;

    private static int subAppId = 0;

    private static String token = "";
    private static String lang = null;
    /**
     * Stays -1 until the first getPbHead call, which sets it to 0 or to the session uid.
     */
    private static long userId = -1;

    public static LZModelsPtlbuf.head getPbHead() {
        BlockTracer2.begin(77093);
        LZModelsPtlbuf.head.Builder headbuilder = LZModelsPtlbuf.head.newBuilder();
        long uniqueId = UniqId.getUniqId();
        // Stage is 0 when MobileUtils.isOriginal reports true for the app context, otherwise 1.
        int stage = MobileUtils.isOriginal(ApplicationContext.getContext()) ? 0 : 1;
        String deviceId = MobileUtils.getDeviceId();
        // Reset to 0 on every call, so without a session both the trace id and getUserId show no
        // user rather than the uid from an earlier call.
        userId = 0;
        Long sessionUid = null;
        String sessionKey = null;
        SessionDBHelper sessionHelper = LzSession.getSession();
        if (sessionHelper != null) {
            if (sessionHelper.hasSession()) {
                sessionUid = sessionHelper.getSessionUid();
                userId = sessionUid;
                sessionKey = sessionHelper.getValue(14, "");
            }
        }

        headbuilder.setUniqueId(uniqueId);
        headbuilder.setStage(stage);
        headbuilder.setDeviceID(deviceId);
        if (sessionUid != null) {
            headbuilder.setUid(sessionUid);
        }

        if (!TextUtils.isEmpty(sessionKey)) {
            headbuilder.setSessionKey(sessionKey);
        }

        // The trace id is the MD5 of a plain string concatenation: channel "c", device "d", userId
        // 0 and time 1700 give the input "cd01700". The timestamp makes it differ between calls.
        headbuilder.setTraceID(Md5Util.getMD5String(channelId + deviceId + userId + System.currentTimeMillis()));
        headbuilder.setAppID(appId);
        headbuilder.setSubAppID(subAppId);
        headbuilder.setClientVersion(clientVersion);

        if (!TextUtils.isEmpty(deviceType)) {
            headbuilder.setDeviceType(deviceType);
        }

        if (!TextUtils.isEmpty(channelId)) {
            headbuilder.setChannelID(channelId);
        }

        if (!TextUtils.isEmpty(token)) {
            headbuilder.setToken(token);
        }
        if (!TextUtils.isEmpty(lang)) {
            headbuilder.setLang(lang);
        }
        LZModelsPtlbuf.head head = headbuilder.build();
        BlockTracer2.end(77093);
        return head;
    }

    public static long getUserId() {
        return userId;
    }

    public static void setClientVersion(int clientVersion) {
        PBHelper.clientVersion = clientVersion;
    }

    public static void setChannelID(String channelID) {
        PBHelper.channelId = channelID;
    }

    public static void setDeviceType(String deviceType) {
        PBHelper.deviceType = deviceType;
    }

    public static void setDeviceId(String deviceId) {
    }

    public static void setToken(String mToken) {
        PBHelper.token = mToken;
    }

    public static void setLang(String lang) {
        PBHelper.lang = lang;
    }

    public static void setAppId(int appId) {
        PBHelper.appId = appId;
    }

    public static void setSubAppId(int clientSource) {
        PBHelper.subAppId = clientSource;
    }


}
