package com.zentezo.component.auth.authsdk.qq.bean

import com.google.gson.annotations.SerializedName

/**
 * The QQ login answer handed to the bridge activity's IUiListener (read with Gson).
 */
class QQAuthBean {
    var openid: String? = null

    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("expires_in")
    var expiresIn: Long = 0
}
