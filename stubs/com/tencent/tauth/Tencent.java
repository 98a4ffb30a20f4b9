// Stand-in for the QQ open SDK's entry point (com.tencent.tauth.Tencent), not served by any registry.
// QQ sign-in is not available on this build: login answers through the listener with an error,
// there is never a valid session, and activity results are ignored.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {
    public static final int ERROR_NOT_AVAILABLE = -6;
    public static final String NOT_AVAILABLE = "QQ sign-in is not available";

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_AVAILABLE, NOT_AVAILABLE, NOT_AVAILABLE));
        }
        return ERROR_NOT_AVAILABLE;
    }

    public void logout(Context context) {
    }
}
