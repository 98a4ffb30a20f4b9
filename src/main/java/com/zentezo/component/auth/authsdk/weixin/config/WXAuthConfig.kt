package com.zentezo.component.auth.authsdk.weixin.config

/**
 * The WeChat auth plugin's config (the "wechat" sub-component extras of the auth component), read by WxApiKeeper.
 */
class WXAuthConfig {
    var appId: String? = null
    var appSecret: String? = null

    override fun toString(): String = "WXAuthConfig(appId=$appId)"
}
