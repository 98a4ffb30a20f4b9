/*
 * Builds the protobuf request head sent with network calls and serializes it to bytes. Static
 * fields hold the header values and the setters overwrite them; buildHead reads them on each call
 * and adds the current session, a fresh unique id, the time zone and the language. buildHead also
 * writes two statics back: it fills deviceId lazily and replaces sessionToken on every call, so
 * getSessionToken reflects the last build. Each traced method pairs its BlockTracer2 enter with an
 * exit before it returns or throws.
 */
package com.dorvinia.squeak.common.base.network;

import android.content.pm.PackageManager;

import com.google.protobuf.CodedOutputStream;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.UniqId;
import com.dorvinia.squeak.base.base.utils.LocaleUtils;
import com.dorvinia.squeak.base.base.utils.DeviceStatus;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;

import java.io.IOException;
import java.util.TimeZone;

/**
 * 请求头工厂
 */
public class RequestHeaderFactory {
    
    private static int clientVersion; // 客户端版本
    private static String deviceId; // 设备id
    private static String deviceType;// 设备类型
    private static String channelId;// 渠道Id
    private static int appId;// 应用Id，为 -1 时从 meta-data 读取
    private static int flag;
    private static String extraInfo; // 额外信息
    private static String sessionToken;
    private static String callerInfo;
    
    static {
        clientVersion = Const.clientVersion;
        deviceId = "";
        deviceType = Const.deviceType;
        channelId = Const.channelID;
        // The default is a fixed id rather than -1, so buildHead reads the manifest meta-data only
        // after setAppId(-1) has been called.
        appId = 868854377;
        flag = 0;
        extraInfo = "";
        sessionToken = null;
        callerInfo = null;
    }

    public static int getMetaAppId() {
        BlockTracer2.enter(57131);
        int appId = getMetaDataInt("AppID");
        BlockTracer2.exit(57131);
        return appId;
    }

    /**
     * Reads an int from the application's manifest meta-data. With no context, or on any exception
     * such as a missing metaData bundle, it returns the same fixed id as the default appId. A key
     * absent from the bundle yields Bundle's default of 0, not that id.
     */
    public static int getMetaDataInt(String key) {
        BlockTracer2.enter(57132);
        try {
            if (ApplicationContext.getContext() != null) {
                int anInt = ApplicationContext.getContext().getPackageManager().getApplicationInfo(ApplicationContext.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(key);
                BlockTracer2.exit(57132);
                return anInt;
            }
            BlockTracer2.exit(57132);
            return 868854377;
        } catch (Exception e) {
            Ln.e(e);
            BlockTracer2.exit(57132);
            return 868854377;
        }
    }

    public static ZYBasicModelPtlbuf.head buildHead() {
        BlockTracer2.enter(57130);
        ZYBasicModelPtlbuf.head.Builder newBuilder = ZYBasicModelPtlbuf.head.newBuilder();
        long uniqId = UniqId.getUniqId();
        // The session is read fresh on every build, so a login or logout shows up in the next head
        // without calling any setter.
        ZySessionDao session = ZySessionDbHelper.getSession();
        Long sessionUid = null;
        if (session != null && session.hasSession()) {
            sessionUid = session.getSessionUid();
            // The token is cached in a static and is cleared when a later call finds no
            // session.
            sessionToken = session.getValue(3, "");
        } else {
            sessionToken = null;
        }
        // The device id is fetched once and then cached; calling setDeviceId("") makes the next
        // build fetch it again.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = MobileUtils.getDeviceId();
        }
        int headAppId = appId;
        if (headAppId == -1) {
            headAppId = getMetaAppId();
        }
        newBuilder.setAppID(headAppId);
        newBuilder.setClientVersion(clientVersion);
        newBuilder.setUniqueId(uniqId);
        newBuilder.setMode(1);
        try {
            // Asks for the short name (style 0) in its daylight form; any failure here only leaves
            // the time-zone field out.
            String displayName = TimeZone.getDefault().getDisplayName(true, 0);
            if (!TextUtils.isEmpty(displayName)) {
                newBuilder.setTimeZone(displayName);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        String currentLanguage = LocaleUtils.getCurrentLanguage();
        // Java's Locale still reports Indonesian under the legacy code "in".
        if ("in".equals(currentLanguage)) {
            currentLanguage = "id"; // 语言码 in 统一转换为 id
        }
        newBuilder.setLanguage(currentLanguage);
        // Optional string fields are set only when non-empty, which also keeps null away from the
        // protobuf setters, since they reject it.
        if (!TextUtils.isEmpty(deviceId)) {
            newBuilder.setDeviceID(deviceId);
        }
        if (!TextUtils.isEmpty(deviceType)) {
            newBuilder.setDeviceType(deviceType);
        }
        if (!TextUtils.isEmpty(channelId)) {
            newBuilder.setChannelId(channelId);
        }
        if (!TextUtils.isEmpty(extraInfo)) {
            newBuilder.setExtraInfo(extraInfo);
        }
        if (sessionUid != null) {
            newBuilder.setSessionUid(sessionUid);
        }
        if (!TextUtils.isEmpty(sessionToken)) {
            newBuilder.setSessionToken(sessionToken);
        }
        // This local shadows the static deviceId: its value comes from DeviceStatus and fills the
        // separate extraDeviceId field.
        String deviceId = DeviceStatus.INSTANCE.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            newBuilder.setExtraDeviceId(deviceId);
        }
        ZYBasicModelPtlbuf.head build = newBuilder.build();
        BlockTracer2.exit(57130);
        return build;
    }

    // the names callers also use for the request head and the app id
    public static ZYBasicModelPtlbuf.head getRequestHeader() { return buildHead(); }
    public static ZYBasicModelPtlbuf.head getHead() { return buildHead(); }
    /**
     * Returns the raw field, so it can be -1 where buildHead would have resolved the id from
     * meta-data.
     */
    public static int getAppId() { return appId; }

    /**
     * Holds the token saved by the most recent buildHead; it is null before the first build or
     * when that build found no session.
     */
    public static String getSessionToken() {
        return sessionToken;
    }

    public static void setAppId(int id) {
        appId = id;
    }

    public static void setChannelId(String id) {
        channelId = id;
    }

    public static void setClientVersion(int version) {
        clientVersion = version;
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public static void setDeviceType(String type) {
        deviceType = type;
    }

    public static void setCallerInfo(String info) {
        callerInfo = info;
    }

    public static void setFlag(int value) {
        flag = value;
    }

    public static void setExtraInfo(String info) {
        extraInfo = info;
    }

    /**
     * Writes into an array sized exactly by getSerializedSize, and checkNoSpaceLeft confirms that
     * every byte was filled. An IOException from this in-memory write is rethrown as an unchecked
     * exception.
     */
    public static byte[] serializeHead(ZYBasicModelPtlbuf.head head) {
        BlockTracer2.enter(57133);
        try {
            byte[] bytes = new byte[head.getSerializedSize()];
            CodedOutputStream output = CodedOutputStream.newInstance(bytes);
            head.writeTo(output);
            output.checkNoSpaceLeft();
            BlockTracer2.exit(57133);
            return bytes;
        } catch (IOException e) {
            RuntimeException runtimeException = new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
            BlockTracer2.exit(57133);
            throw runtimeException;
        }
    }
}
