// Stand-in for the QQ open SDK's Tencent entry (not served): QQ login and sharing can't be had here.
// The QQ client counts as not installed; login and share calls answer the listener with an error,
// and open-API requests answer onNetworkUnavailableException. Tokens set on it are kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.open.utils.HttpUtils;

public class Tencent {
    public static final int ERROR_QQ_NOT_AVAILABLE = -6;
    private static final String NOT_AVAILABLE = "QQ is not available on this device";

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

    public boolean isQQInstalled(Context context) {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        notAvailable(listener);
        return ERROR_QQ_NOT_AVAILABLE;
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
            listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, NOT_AVAILABLE, null));
        }
    }
}
