package com.zentezo.component.auth.authsdk.qq.inject

import com.zentezo.component.auth.authsdk.qq.QQAuthProxy
import com.zentezo.component.auth.base.AuthProxyProvider

/**
 * Registers the QQ auth proxy: AuthProxyProvider finds this class by name for the "qq" sub-component of the
 * auth component and calls inject with its extras as JSON.
 */
class QQAuthInject {
    fun inject(configJson: String?) {
        AuthProxyProvider.addProxy(QQAuthProxy.createInstance(configJson ?: ""))
    }
}
