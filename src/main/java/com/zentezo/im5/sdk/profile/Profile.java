/*
 * Process-wide static cache of the logged-in user's identity: uin, user id, app key, user info,
 * session and token. Each getter returns the cached value. When that value is empty (null or "",
 * or 0 for uin), the getter loads it from UserInfoStorage through StorageProvider and stores it
 * back. The app key is loaded from the app's manifest meta-data instead. Setters fill the cache
 * directly, and clear empties it so the next getter reads storage again.
 */
package com.zentezo.im5.sdk.profile;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.db.entity.ConversationEntity;
import com.zentezo.im5.sdk.storage.StorageProvider;
import com.zentezo.im5.sdk.storage.UserInfoStorage;
import com.zentezo.im5.sdk.utils.AppUtils;

/**
 * 用户信息 全局类
 */
public class Profile {
    private static final String TAG = "IM5.Profile";

    /**
     * Zero means "not loaded"; getUin treats it as a cache miss.
     */
    private static long uin;

    private static String userId;

    private static String appKey;

    private static UserInfo userInfo;

    private static String session;

    private static String token;

    /**
     * appKey is not reset, so it survives clear.
     */
    public static void clear() {
        userId = null;
        uin = 0;
        userInfo = null;
        session = null;
        token = null;
    }

    public static void setUin(long mUin) {
        uin = mUin;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static void setUserId(String mUserId) {
        userId = mUserId;
    }

    /**
     * 返回用户id，未缓存时从存储中读取
     */
    public static String getUserId() {
        BlockTracer2.enter(2716);
        // If storage also returns an empty id, every call goes back to storage.
        if (TextUtils.isEmpty(userId)) {
            UserInfoStorage storage = StorageProvider.getService(UserInfoStorage.class);
            userId = storage.getUserId();
        }
        String mUserId = userId;
        BlockTracer2.exit(2716);
        return mUserId;
    }

    /** The logged-in user's id (the account id), as the message tables key their rows. */
    public static String getUid() {
        return getUserId();
    }

    public static void setAppKey(String mAppKey) {
        appKey = mAppKey;
    }

    /**
     * Returns "" when the meta-data bundle is null or reading it throws. On success it also caches
     * the value in appKey; a missing key gives null from Bundle.getString.
     */
    private static String loadAppKeyFromMeta() {
        BlockTracer2.enter(2724);
        try {
            Bundle meta = AppUtils.getAppMetaData();
            if (meta == null) {
                BlockTracer2.exit(2724);
                return "";
            }

            appKey = meta.getString("IM5_APP_KEY");

            BlockTracer2.exit(2724);
            return appKey;
        } catch (Exception e) {
            Logs.e(TAG, e.getMessage());
        }

        BlockTracer2.exit(2724);
        return "";
    }

    public static String getAppKey() {
        BlockTracer2.enter(2722);
        String key;
        // Only an empty key triggers the meta-data lookup; a key given to setAppKey wins.
        if (TextUtils.isEmpty(appKey)) {
            key = loadAppKeyFromMeta();
        } else {
            key = appKey;
        }

        BlockTracer2.exit(2722);
        return key;
    }

    public static void setSession(String s) {
        session = s;
    }

    public static void setToken(String s) {
        token = s;
    }

    /**
     * The session comes from the formId of the stored record. A null storage service returns null
     * straight away, and a null record leaves the session as it was.
     */
    public static String getSession() {
        BlockTracer2.enter(2725);
        if (TextUtils.isEmpty(session)) {
            UserInfoStorage infoStorage = StorageProvider.getService(UserInfoStorage.class);
            if (infoStorage == null) {
                BlockTracer2.exit(2725);
                return null;
            }

            ConversationEntity recored = infoStorage.loadUserInfoRecord();
            if (recored != null)
                session = recored.formId;
        }

        // Only whether the session is empty is logged, not its value.
        Logs.i(TAG, "getSession(): sessionEmpty=" + TextUtils.isEmpty(session));
        BlockTracer2.exit(2725);
        return session;
    }

    public static String getToken() {
        BlockTracer2.enter(2729);
        if (TextUtils.isEmpty(token)) {
            UserInfoStorage storage = StorageProvider.getService(UserInfoStorage.class);
            token = storage.getToken();
        }
        String mToken = token;
        BlockTracer2.exit(2729);
        return mToken;
    }

    public static long getUin() {
        BlockTracer2.enter(2719);
        // A stored uin of 0 is indistinguishable from "not loaded", so it is looked up on every
        // call.
        if (uin == 0) {
            UserInfoStorage storage = StorageProvider.getService(UserInfoStorage.class);
            uin = storage.getUin();
        }

        Logs.i(TAG, "getUin(): uin=" + uin);
        BlockTracer2.exit(2719);
        return uin;
    }

    public static UserInfo getUserInfo() {
        BlockTracer2.enter(2727);
        // Only null triggers a reload; an object set through setUserInfo is returned as given.
        if (userInfo == null) {
            UserInfoStorage infoStorage = StorageProvider.getService(UserInfoStorage.class);

            userInfo = infoStorage.getUserInfo();
        }

        BlockTracer2.exit(2727);
        return userInfo;
    }
}
