// Stand-in for the QQ open SDK's entry point (com.tencent.tauth.Tencent), not served by any registry.
// QQ sign-in is not available on this build: login answers through the listener with an error,
// there is never a valid session, and activity results are ignored.
// Sharing is not available either: QQ counts as not installed, shares answer the listener with the same
// error, and open-API requests answer onNetworkUnavailableException. Tokens set on it are kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.open.utils.HttpUtils;

public class Tencent {
    public static final int ERROR_NOT_AVAILABLE = -6;
    public static final String NOT_AVAILABLE = "QQ sign-in is not available";

    private final String appId;
    private String accessToken;
    private String expiresIn;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        return false;
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_AVAILABLE, NOT_AVAILABLE, NOT_AVAILABLE));
        }
        return ERROR_NOT_AVAILABLE;
    }

    public void logout(Context context) {
        accessToken = null;
        expiresIn = null;
        openId = null;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void requestAsync(String url, Bundle params, String method, IRequestListener listener, Object state) {
        if (listener != null) {
            listener.onNetworkUnavailableException(new HttpUtils.NetworkUnavailableException(NOT_AVAILABLE));
        }
    }

    private static void notAvailable(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_AVAILABLE, NOT_AVAILABLE, NOT_AVAILABLE));
        }
    }
}
