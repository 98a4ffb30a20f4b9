package com.zentezo.component.auth.authsdk.sdk.listener

import com.zentezo.component.auth.authsdk.sdk.bean.AuthorizeInfoBean

/**
 * Result of authenticating a third-party authorization with the account server: onSuccess gets the server's
 * "data" and the bean that was sent, onError the error code and message.
 */
interface OnLZAuthAccountListener {
    fun onError(code: Int, message: String?)

    fun onSuccess(code: String?, bean: AuthorizeInfoBean?)
}
