/*
 * Keeps the WeChat app ID and secret as process-wide mutable state in a companion object; both
 * start null and stay null until their setters run, with no checks on the values.
 */
package com.zentezo.component.opensdk.weixin

class WeiXinConfig {
    companion object {
        /**
         * 微信appId
         */
        private var appId: String? = null

        /**
         * 微信Secret
         */
        private var appSecret: String? = null

        fun getAppId(): String? {
            return appId
        }

        fun setAppId(appId: String?) {
            Companion.appId = appId
        }

        fun getAppSecret(): String? {
            return appSecret
        }

        fun setAppSecret(appSecret: String?) {
            Companion.appSecret = appSecret
        }
    }
}
