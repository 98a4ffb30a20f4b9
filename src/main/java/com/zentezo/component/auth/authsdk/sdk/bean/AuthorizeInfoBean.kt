package com.zentezo.component.auth.authsdk.sdk.bean

import com.zentezo.component.auth.base.bean.AuthUserInfoBean

/**
 * The third-party authorization sent to the account server for authentication (LzAuthManager.authentication,
 * posted as JSON by AuthorizeRequest). [network] is the account network of the sns platform; it carries the
 * platform number the authorization came from (0 QQ, 1 WeChat, 2 Sina Weibo, ...), and [toPlatform] gives it back.
 */
class AuthorizeInfoBean {
    var network: Int? = null
    var openId: String? = null
    var unionId: String? = null
    var token: String? = null
    var expiresIn: Long = 0
    var nickname: String? = null
    var headimgurl: String? = null
    var gender: Int = 0

    companion object {

        /**
         * Builds the bean from the user info a platform proxy returned after a successful authorization.
         */
        @JvmStatic
        fun create(platform: Int, userInfo: AuthUserInfoBean): AuthorizeInfoBean {
            return AuthorizeInfoBean().apply {
                network = platform
                openId = userInfo.openId
                unionId = userInfo.unionId
                token = userInfo.token
                expiresIn = userInfo.expiresIn
                nickname = userInfo.nickname
                headimgurl = userInfo.headimgurl
                gender = userInfo.gender
            }
        }

        /**
         * The auth platform number of a network; -1 when there is none.
         */
        @JvmStatic
        fun Int?.toPlatform(): Int = this ?: -1
    }
}
