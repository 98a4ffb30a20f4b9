/*
 * Builds the protobuf request head from the client version, device and channel values, the
 * manifest's AppID meta-data, a unique ID, and the session user and key when logged in. It also
 * serializes a built head to bytes. getPbHead gathers the fields from platform helpers and the
 * session store, and toByteArray writes the result into an exactly sized array.
 */
package com.dorvinia.lizhifm.pay.utils;

import android.content.pm.PackageManager;

import com.google.protobuf.CodedOutputStream;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.UniqId;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.session.LzSession;
import com.dorvinia.lizhifm.sdk.platformtools.db.storage.session.SessionDBHelper;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;

import java.io.IOException;

public class PbHeadHelper {
    public static ZYBasicModelPtlbuf.head getPbHead() {
        String deviceId = MobileUtils.getDeviceId();
        if (TextUtils.isNullOrEmpty(deviceId)) {
            Ln.d("ITClient pbHead deviceId is null!");
        }
        ZYBasicModelPtlbuf.head.Builder builder = ZYBasicModelPtlbuf.head.newBuilder();
        builder.setClientVersion(Const.clientVersion);
        // A missing device ID is only logged above. Null values are skipped here because generated
        // protobuf setters throw on null, which leaves the field at its default.
        if (deviceId != null) {
            builder.setDeviceID(deviceId);
        }
        if (Const.deviceType != null) {
            builder.setDeviceType(Const.deviceType);
        }
        if (Const.channelID != null) {
            builder.setChannel(Const.channelID);
        }
        builder.setAppID(getMetaDataInt("AppID"));
        builder.setUniqueId(UniqId.getUniqId());
        SessionDBHelper ss = LzSession.getSession();
        // Uid and session key are only set when a session exists; otherwise both keep their
        // protobuf defaults.
        if (ss.hasSession()) {
            builder.setUid(ss.getSessionUid());
            builder.setSessionKey(ss.getValue(14, ""));
        }
        // Stage is 0 when MobileUtils.isOriginal is true for the app context, and 1 otherwise.
        builder.setStage(MobileUtils.isOriginal(ApplicationContext.getContext()) ? 0 : 1);

        Ln.d("deviceId=%s,deviceType=%s,channelID=%s,AppID=%s,uniqId=%s,uid=%s,stage=%s,version=%s", deviceId, Const.deviceType, Const.channelID, builder.getAppID(), builder.getUniqueId(), builder.getUid(), builder.getStage(), Const.clientVersion);
        return builder.build();
    }

    /**
     * Returns 0 when the context is null or the key is absent (Bundle.getInt's default). It also
     * returns 0 when any lookup fails, for example when metaData is null because the manifest
     * declares none.
     */
    public static int getMetaDataInt(String key) {
        int i = 0;
        try {
            if (ApplicationContext.getContext() != null) {
                PackageManager packageManager = ApplicationContext.getContext().getPackageManager();
                i = packageManager.getApplicationInfo(ApplicationContext.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(key);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return i;
    }

    public static byte[] toByteArray(ZYBasicModelPtlbuf.head header) {
        try {
            byte[] result = new byte[header.getSerializedSize()];
            CodedOutputStream output = CodedOutputStream.newInstance(result);
            header.writeTo(output);
            // This throws if the written bytes did not fill the array exactly, so the result is
            // only the encoded head. An IOException from the array-backed stream is rethrown
            // unchecked.
            output.checkNoSpaceLeft();
            return result;
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException " + "(should never happen).", e);
        }
    }
}
