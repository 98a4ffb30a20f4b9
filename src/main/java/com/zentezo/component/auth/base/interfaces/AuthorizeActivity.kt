package com.zentezo.component.auth.base.interfaces

import android.app.Activity
import com.zentezo.component.auth.base.bean.AuthErrorInfo
import com.zentezo.component.auth.base.bean.AuthUserInfoBean
import com.zentezo.component.auth.base.interfaces.impl.BaseAuthorize
import com.zentezo.component.auth.base.utils.AuthLog

/**
 * Base of a platform's bridge activity: it runs the platform's login and hands the result to its proxy's
 * callbacks, then closes.
 */
abstract class AuthorizeActivity : Activity() {

    abstract fun getAuthorizeProxy(): BaseAuthorize

    abstract fun getLogTag(): String

    fun callbackSucceeded(userInfo: AuthUserInfoBean) {
        AuthLog.debugWithTag(getLogTag(), "callbackSucceeded")
        getAuthorizeProxy().notifyAuthorizeSucceeded(userInfo)
        finish()
    }

    fun callbackFailed(errorInfo: AuthErrorInfo?) {
        AuthLog.errorWithTag(getLogTag(), "callbackFailed $errorInfo")
        getAuthorizeProxy().notifyAuthorizeFailed(errorInfo)
        finish()
    }

    fun callbackFailed(e: Throwable) {
        callbackFailed(AuthErrorInfo(e.message, -1))
    }

    fun callbackCanceled() {
        AuthLog.warnWithTag(getLogTag(), "callbackCanceled")
        getAuthorizeProxy().notifyAuthorizeCanceled()
        finish()
    }
}
