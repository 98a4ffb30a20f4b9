package com.zentezo.component.auth.authsdk.weixin.bean

/**
 * WeChat's user info answer (read with Gson in WeiXinAuthRequest).
 */
class WXUserInfBean {
    var openid: String? = null
    var nickname: String? = null
    var sex: Int = 0
    var province: String? = null
    var city: String? = null
    var country: String? = null
    var headimgurl: String? = null
    var unionid: String? = null

    override fun toString(): String =
        "WXUserInfBean(openid=$openid, nickname=$nickname, sex=$sex, unionid=$unionid)"
}
