package com.zentezo.component.auth.authsdk.sdk.reporter

import com.zentezo.component.auth.base.bean.AuthErrorInfo
import com.zentezo.component.auth.base.bean.AuthUserInfoBean
import com.zentezo.component.auth.base.interfaces.OnAuthorizeCallback
import com.zentezo.component.auth.base.statistics.AuthStatistics

class AuthorizeCallbackReporter(
    private val onAuthorizeCallback: OnAuthorizeCallback
) : OnAuthorizeCallback {

    /**
     * This reporter reports first and then forwards, the reverse of the account listener, so a
     * throwing report would block the callback.
     */
    override fun onAuthorizeCanceled(code: Int) {
        // 3: 取消或失败
        AuthStatistics.INSTANCE.reportShareAuth(
            code,
            AuthStatistics.STATUS_FAILED,
            "onAuthorizeCanceled"
        )
        onAuthorizeCallback.onAuthorizeCanceled(code)
    }

    /**
     * Failures share STATUS_FAILED with cancellation; only the message, the error's toString or
     * null, tells them apart.
     */
    override fun onAuthorizeFailed(code: Int, authErrorInfo: AuthErrorInfo?) {
        AuthStatistics.INSTANCE.reportShareAuth(
            code,
            AuthStatistics.STATUS_FAILED,
            authErrorInfo?.toString()
        )
        onAuthorizeCallback.onAuthorizeFailed(code, authErrorInfo)
    }

    /**
     * Success is reported as STATUS_END here, unlike the 0/1 scheme used by the other reporters.
     */
    override fun onAuthorizeSucceeded(code: Int, authUserInfoBean: AuthUserInfoBean) {
        // 2: 成功
        AuthStatistics.INSTANCE.reportShareAuth(
            code,
            AuthStatistics.STATUS_END,
            null
        )
        onAuthorizeCallback.onAuthorizeSucceeded(code, authUserInfoBean)
    }
}
