package com.zentezo.component.auth.base.interfaces

import com.zentezo.component.auth.authsdk.weixin.bean.WXAuthBean
import com.zentezo.component.auth.authsdk.weixin.bean.WXUserInfBean

/**
 * Result of building the WeChat authorization (WeiXinAuthRequest: access token from the code, then the user
 * info): the token answer and the user info (null when it could not be read), or the failure code and message.
 */
interface OnAuthorizeBuilderListener {
    fun buildSuccess(authBean: WXAuthBean, userInfo: WXUserInfBean?)

    fun buildFailed(code: Int, msg: String?)
}
