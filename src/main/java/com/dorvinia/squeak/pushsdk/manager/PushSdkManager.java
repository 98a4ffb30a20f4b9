package com.dorvinia.squeak.pushsdk.manager;

import android.content.Context;

import com.dorvinia.squeak.pushsdk.event.PushConnectionStatusEvent;
import com.dorvinia.squeak.pushsdk.event.PushTokenEvent;
import com.dorvinia.squeak.pushsdk.interfaces.PushUpdateTokenToServerInterface;
import com.dorvinia.squeak.pushsdk.model.UpdatePushToken;
import com.zentezo.component.push.lzpushbase.bean.PushBean;
import com.zentezo.component.push.lzpushbase.interfaces.IPushRegisterListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's push manager: starts the push channel of one type (10 for the fallback channel, or a
 * phone brand's code) through the push SDK's register, and hands each token it gets to the
 * token-to-server callback. A channel that fails posts its status with a non-zero code.
 */
public class PushSdkManager {
    private static final PushSdkManager sInstance = new PushSdkManager();

    private volatile PushUpdateTokenToServerInterface mUpdateTokenToServer;

    private PushSdkManager() {
    }

    public static PushSdkManager getInstance() {
        return sInstance;
    }

    public void setIUpdateToken(PushUpdateTokenToServerInterface updateTokenToServer) {
        mUpdateTokenToServer = updateTokenToServer;
    }

    public void initAssignPush(Context context, int pushType) {
        com.zentezo.component.push.lzpushsdk.PushSdkManager.getInstance().register(new int[]{pushType}, new IPushRegisterListener() {
            @Override
            public void onRegisterListener(boolean success, PushBean bean) {
                if (success && bean != null && bean.getToken() != null) {
                    EventBus.getDefault().post(new PushTokenEvent(bean.getToken()));
                    updateToken(bean.getToken());
                } else {
                    EventBus.getDefault().post(new PushConnectionStatusEvent(bean != null ? bean.getErrMsg() : null, 1));
                }
            }
        });
    }

    public void updateToken(String token) {
        PushUpdateTokenToServerInterface updateTokenToServer = mUpdateTokenToServer;
        if (updateTokenToServer != null) {
            updateTokenToServer.updateTokenToServerCallBack(new UpdatePushToken(token));
        }
    }
}
