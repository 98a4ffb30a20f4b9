package com.zentezo.im5.sdk.auth;

import com.zentezo.im5.sdk.IM5Client;

/** Whether the SDK is logged in now (its auth status is LOGINED). */
public class AuthManager {
    public static boolean isLoggedIn() {
        return IM5Client.getInstance().getCurrentAuthStatus() == AuthStatus.LOGINED;
    }
}
