package com.zentezo.component.auth.authsdk.weixin.inject

import com.zentezo.component.auth.authsdk.weixin.WeiXinAuthProxy
import com.zentezo.component.auth.base.AuthProxyProvider

/**
 * Registers the WeChat auth proxy: AuthProxyProvider finds this class by name for the "wechat" sub-component of the
 * auth component and calls inject with its extras as JSON.
 */
class WeiXinAuthInject {
    fun inject(configJson: String?) {
        AuthProxyProvider.addProxy(WeiXinAuthProxy(configJson))
    }
}
