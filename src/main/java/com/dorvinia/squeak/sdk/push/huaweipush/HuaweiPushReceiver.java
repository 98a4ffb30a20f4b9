/*
 * Receives HMS push callbacks through the HMSReceiver base class. Each override logs the event
 * with Ln and then hands it to the base implementation, so that base handling still runs.
 */
package com.dorvinia.squeak.sdk.push.huaweipush;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import io.rong.push.platform.HMSReceiver;

import java.io.UnsupportedEncodingException;

public class HuaweiPushReceiver extends HMSReceiver {

    private static final String TAG = "HuaweiPushReceiver";

    /**
     * 重载 onToken 方法获取 token
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        Ln.d("HuaweiPushReceiver onToken token=%s",token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        Ln.d("HuaweiPushReceiver onPushMsg");
        try {
            // The payload is decoded as UTF-8 only for logging. If decoding fails, the error is
            // just printed, and the base method still gets the raw bytes and its result is
            // returned.
            String content = new String(msg, "UTF-8");
            Ln.d("HuaweiPushReceiver onPushMsg msg=%s",content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        Ln.d("HuaweiPushReceiver onEvent");

        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean isPushEnable) {
        Ln.d("HuaweiPushReceiver onPushState isPushEnable=%s",isPushEnable);
        super.onPushState(context, isPushEnable);
    }

    /**
     * Has no override annotation and calls no base method; it only logs its three arguments.
     */
    public void onThirdPartyPushState(String pushType, String action, long resultCode) {
        Ln.d("HuaweiPushReceiver onThirdPartyPushState pushType=%s action=%s resultCode=%s",pushType,action,resultCode);
    }
}
