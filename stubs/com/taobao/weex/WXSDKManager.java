/* Stand-in for the Weex SDK (com.taobao.weex), which no registry serves and whose JS engine cannot run here: only the members this app calls. */
package com.taobao.weex;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public class WXSDKManager {
    private static final WXSDKManager sInstance = new WXSDKManager();
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private Application mApplication;
    private InitConfig mInitConfig;

    public static WXSDKManager getInstance() {
        return sInstance;
    }

    void setInitConfig(Application application, InitConfig config) {
        mApplication = application;
        mInitConfig = config;
    }

    public InitConfig getInitConfig() {
        return mInitConfig;
    }

    public void postOnUiThread(Runnable runnable) {
        mUiHandler.post(runnable);
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        mUiHandler.postDelayed(runnable, delayMillis);
    }
}
