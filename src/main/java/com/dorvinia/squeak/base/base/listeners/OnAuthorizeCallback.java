package com.dorvinia.squeak.base.base.listeners;

import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform;

/**
 * Result of a third-party sign-in (WeChat, QQ), as BaseAuthorizeActivity and the host's
 * startWxAuthorize report it: the platform's account on success, else the platform id and why.
 */
public interface OnAuthorizeCallback {

    void onAuthorizeSucceeded(BindPlatform bindPlatform);

    void onAuthorizeFailed(int platform, String error);

    void onAuthorizeCanceled(int platform);
}
