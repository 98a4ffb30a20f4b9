package com.zentezo.component.auth.authsdk.sdk.listener

/**
 * Result of sending an identify (verification) code; onSuccess gets the address the code was sent to.
 */
interface SendIdentifyCodeListener {
    fun onSendIdentifyCodeFailed(code: Int, message: String?)

    fun onSendIdentifyCodeSuccess(sendId: String?)
}
