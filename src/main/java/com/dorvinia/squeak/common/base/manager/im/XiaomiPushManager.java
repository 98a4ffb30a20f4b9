/*
 * Holds MiPush setup and state for the app. init registers with the MiPush SDK and routes its log
 * output to Ln. The singleton keeps the registration id set by the receiver, and
 * sendUpdatePushTokenScene uploads that id to the server through CommonSceneWrapper.
 */
package com.dorvinia.squeak.common.base.manager.im;

import android.content.Context;
import android.os.Build;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;

/**
 * 小米推送管理类
 */
public class XiaomiPushManager {

    public final static String TAG = "XiaomiPush";
    public static XiaomiPushManager instance;
    public static final String APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String APP_KEY = "YOUR_XIAOMI_APP_KEY";

    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private String mRegId;

    private XiaomiPushManager() {

    }

    public static void init(final Context context) {
        Ln.d("XiaomiPush init");
        // Any exception during registration or logger setup is logged and not rethrown, so callers
        // of init never see it.
        try {
            getInstance();
            // Registration completes asynchronously; its result arrives in the receiver's
            // onCommandResult, not here.
            MiPushClient.registerPush(context, APP_ID, APP_KEY);

            //打开Log
            LoggerInterface newLogger = new LoggerInterface() {

                @Override
                public void setTag(String tag) {
                    Ln.e("XiaomiPushsetTag ==" + tag);
                }

                @Override
                public void log(String content, Throwable t) {
                    // Logs that carry a throwable go to error level and the others to verbose,
                    // each prefixed with TAG.
                    Ln.e(t, TAG + content);
                }

                @Override
                public void log(String content) {
                    Ln.v(TAG + content);
                }
            };
            Logger.setLogger(context, newLogger);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists.
     */
    public static XiaomiPushManager getInstance() {
        if (instance == null) {
            synchronized (XiaomiPushManager.class) {
                if (instance == null) {
                    instance = new XiaomiPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 上报小米推送的token到服务端
     *
     * @param token 小米推送token
     */
    public void sendUpdatePushTokenScene(final String token) {
        // The upload is posted to the main handler, so it runs later on the main thread rather
        // than on the calling thread, such as a push callback's.
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Null or empty tokens are dropped without a request; the device is described
                    // as the manufacturer and the model joined by one space.
                    if (!TextUtils.isNullOrEmpty(token)) {
                        CommonSceneWrapper.getInstance().sendITUpdatePushTokenScene(0, 30, token, Build.MANUFACTURER + " " + Build.MODEL);
                    }
                } catch (Exception e) {
                    Ln.e(e);
                }
            }
        });
    }


    /**
     * Static, but the receiver also calls it through getInstance(); it uses the application
     * context, not a caller's context.
     */
    public static void clearXiaomiNotifications() {
        MiPushClient.clearNotification(ApplicationContext.getContext());
    }

    public void setRegId(String regId) {
        mRegId = regId;
    }

    public String getRegId() {
        return mRegId;
    }
}
