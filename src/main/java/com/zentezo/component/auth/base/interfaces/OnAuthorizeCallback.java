package com.zentezo.component.auth.base.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zentezo.component.auth.base.bean.AuthErrorInfo;
import com.zentezo.component.auth.base.bean.AuthUserInfoBean;

/**
 * The result of a third-party authorization (LzAuthManager.authorizePlatform and the platform
 * proxies): the user's info on success, the error on failure, or a cancel; each with the platform
 * that answered.
 */
public interface OnAuthorizeCallback {

    void onAuthorizeSucceeded(int platform, @NonNull AuthUserInfoBean userInfo);

    void onAuthorizeFailed(int platform, @Nullable AuthErrorInfo errorInfo);

    void onAuthorizeCanceled(int platform);
}
