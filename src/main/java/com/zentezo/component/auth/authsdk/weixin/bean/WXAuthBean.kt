package com.zentezo.component.auth.authsdk.weixin.bean

import com.google.gson.annotations.SerializedName

/**
 * WeChat's answer to the access-token request (read with Gson in WeiXinAuthRequest).
 */
class WXAuthBean {
    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("expires_in")
    var expiresIn: Long = 0

    @SerializedName("refresh_token")
    var refreshToken: String? = null

    var openid: String? = null

    var scope: String? = null

    var unionid: String? = null

    override fun toString(): String =
        "WXAuthBean(openid=$openid, expiresIn=$expiresIn, scope=$scope, unionid=$unionid)"
}
