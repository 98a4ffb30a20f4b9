package com.zentezo.component.auth.base.interfaces

import com.zentezo.component.auth.base.bean.AuthErrorInfo
import com.zentezo.component.auth.base.bean.AuthUserInfoBean

/**
 * Result of authorizing with a third-party platform (LzAuthManager.authorizePlatform): the platform's user info,
 * or why it failed, or that the user canceled.
 */
interface OnAuthorizeCallback {
    fun onAuthorizeSucceeded(platform: Int, userInfo: AuthUserInfoBean)

    fun onAuthorizeFailed(platform: Int, errorInfo: AuthErrorInfo?)

    fun onAuthorizeCanceled(platform: Int)
}
