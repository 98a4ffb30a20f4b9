/*
 * Builds the protobuf request head that describes the client build, device, channel, app and, when
 * a session is stored, the logged-in user, and serializes it to bytes. getPbHead gathers global
 * constants, the device id, the unique id and the session, and gets AppID from the app's manifest
 * meta-data through getMetaDataInt. toByteArray turns a built head into an exactly sized array.
 */
package com.dorvinia.squeak.common.base.network;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.protobuf.CodedOutputStream;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Const;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.UniqId;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.utils.database.session.dao.ZySessionDao;
import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;

import java.io.IOException;

public class PbHeadHelper {

    public static ZYBasicModelPtlbuf.head getPbHead() {
        String deviceId = MobileUtils.getDeviceId();
        // An empty id is only logged. A non-null empty id is still set below, while a null one is
        // skipped because protobuf builder setters reject null.
        if (TextUtils.isNullOrEmpty(deviceId)) {
            Ln.d("ITClient pbHead deviceId is null!");
        }

        ZySessionDao session = ZySessionDbHelper.getSession();

        ZYBasicModelPtlbuf.head.Builder builder = ZYBasicModelPtlbuf.head.newBuilder();

        builder.setClientVersion(Const.clientVersion);

        if (null != deviceId) {
            builder.setDeviceID(deviceId);
        }

        if (null != Const.deviceType) {
            builder.setDeviceType(Const.deviceType);
        }

        if (null != Const.channelID) {
            builder.setChannel(Const.channelID);
        }

        // Missing meta-data gives 0 here rather than an error, because getMetaDataInt catches and
        // logs failures.
        builder.setAppID(getMetaDataInt("AppID"));

        builder.setUniqueId(UniqId.getUniqId());

        // Without a stored session the head carries no uid and no session key.
        if (session.hasSession()) {
            builder.setUid(session.getSessionUid());
            builder.setSessionKey(session.getValue(3, ""));
        }
        builder.setStage(MobileUtils.isOriginal(ApplicationContext.getContext()) ? 0 : 1);
        Ln.d("deviceId=%s,deviceType=%s,channelID=%s,AppID=%s,uniqId=%s,uid=%s,stage=%s,version=%s", deviceId,
             Const.deviceType, Const.channelID, builder.getAppID(), builder.getUniqueId(), builder.getUid(),
             builder.getStage(), Const.clientVersion);
        return builder.build();
    }

    /**
     * Looks up the key in this package's manifest meta-data. A null context, a failed lookup, a
     * null meta-data bundle or an absent key all give 0, and exceptions are logged, not thrown.
     */
    public static int getMetaDataInt(String metaDataKey) {
        int value = 0;

        try {
            if (com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext.getContext() != null) {
                PackageManager pm = com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext.getContext().getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(
                        com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext.getContext().getPackageName(),
                        PackageManager.GET_META_DATA);
                value = appInfo.metaData.getInt(metaDataKey);
            }
        } catch (Exception e) {
            Ln.e(e);
        }

        return value;
    }

    public static byte[] toByteArray(ZYBasicModelPtlbuf.head headPb) {
        try {
            // Sizing the array from getSerializedSize makes the write fill it exactly, and
            // checkNoSpaceLeft throws if any byte is left unwritten.
            byte[] result = new byte[headPb.getSerializedSize()];
            CodedOutputStream output = CodedOutputStream.newInstance(result);
            headPb.writeTo(output);
            output.checkNoSpaceLeft();
            return result;
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException"
                                               + " (should never happen).", e);
        }
    }

}
