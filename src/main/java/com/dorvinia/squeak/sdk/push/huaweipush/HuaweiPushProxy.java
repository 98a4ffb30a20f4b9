/*
 * A synchronized singleton that exposes IHuaweiPushOperator, where all four operations have empty
 * bodies, so calls through it have no effect.
 */
package com.dorvinia.squeak.sdk.push.huaweipush;

import android.content.Context;
import androidx.annotation.NonNull;

import com.dorvinia.lizhifm.sdk.platformtools.config.AppConfig;

public class HuaweiPushProxy implements IHuaweiPushOperator {

    private static volatile HuaweiPushProxy mInstance;
    private Context mContext;
    private AppConfig mAppConfig;

    public final static synchronized IHuaweiPushOperator getInstance(@NonNull Context context) {
        if(mInstance == null) {
            mInstance = new HuaweiPushProxy(context);
        }
        return mInstance;
    }

    private HuaweiPushProxy(@NonNull Context context) {
        // Keeps the context exactly as passed, unlike HuaweiPushManager, which stores the
        // application context.
        mContext = context;
        mAppConfig = AppConfig.getInstance();
    }

    @Override
    public void connect() {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public void pushTokenToServer() {

    }

    @Override
    public void setEnablePush(boolean enablePush) {

    }
}
