/*
 * Starts Xiaomi push registration with the configured app id and key, and sends the Xiaomi SDK's
 * own log output into the app's Ln logger. A lazily created singleton holds a registration id that
 * callers can set and read. A static helper clears Xiaomi notifications using the application
 * context.
 */
package com.dorvinia.squeak.sdk.push.xiaomipush;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class XiaomiPushManager {
    public static final String TAG = "XiaomiPush";
    public static final String APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String APP_KEY = "YOUR_XIAOMI_APP_KEY";
    /**
     * Set only by getInstance, which init calls before registering.
     */
    public static XiaomiPushManager instance;

    private String mCommand;
    private String mRegId;
    private String mReason;
    private String mMessage;
    private String mAlias;
    private String mTopic;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private long mResultCode = -1L;

    private XiaomiPushManager() {
    }

    public static void init(Context context) {
        Ln.d(TAG + " init");
        // Any exception from registration or logger setup is logged and swallowed, so init never
        // throws to its caller.
        try {
            getInstance();
            MiPushClient.registerPush(context, APP_ID, APP_KEY);
            // The adapter logs tag changes and errors at error level and plain messages at verbose
            // level, with TAG prefixed and no separator.
            LoggerInterface newLogger = new LoggerInterface() {
                @Override
                public void setTag(String tag) {
                    Ln.e(TAG + "setTag ==" + tag);
                }

                @Override
                public void log(String content, Throwable t) {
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
     * Double-checked locking: the outer check skips the class lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating an instance.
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

    public static void clearXiaomiNotifications() {
        // Uses the global application context, so callers need no Context of their own.
        MiPushClient.clearNotification(ApplicationContext.getContext());
    }

    public void setRegId(String id) {
        this.mRegId = id;
    }

    public String getRegId() {
        return mRegId;
    }
}
