package com.zentezo.component.auth.authsdk.qq.bean

/**
 * The QQ user info answer (read with Gson in QQAuthBridgeActivity); gender is the text "男"/"女".
 */
class QQUserInfoBean {
    var nickname: String? = null
    var gender: String? = null
    var province: String? = null
    var city: String? = null
    var figureurl_qq_1: String? = null
    var figureurl_qq_2: String? = null
}
