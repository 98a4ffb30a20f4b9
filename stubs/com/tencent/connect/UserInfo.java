// Stand-in for the QQ open SDK's profile request (com.tencent.connect.UserInfo). QQ sign-in is not
// available on this build, so the profile request fails through the listener.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(Tencent.ERROR_NOT_AVAILABLE, Tencent.NOT_AVAILABLE, Tencent.NOT_AVAILABLE));
        }
    }
}
