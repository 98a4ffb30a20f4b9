package com.zentezo.component.auth.authsdk.qq.config

/**
 * The QQ auth plugin's config (the "qq" sub-component extras of the auth component, read with Gson by QQAuthProxy).
 */
class QQAuthConfig {
    var appId: String? = null

    override fun toString(): String = "QQAuthConfig(appId=$appId)"
}
